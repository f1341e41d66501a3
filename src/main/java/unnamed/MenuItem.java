/*
 * Holds a drawable resource id and a text name for one menu list entry, set in the constructor and
 * read through getters.
 */
package unnamed;

/**
 * 菜单列表项的实体
 * 
 */
public class MenuItem {

	int drawableId;
	String textName;

	/**
	 * 对实例变量初始化的构造方法
	 */
	public MenuItem(int drawableId, String textName) {
		super();
		this.drawableId = drawableId;
		this.textName = textName;
	}

	/**
	 * 对变量返回的方法
	 */
	public int getDrawableId() {
		return drawableId;
	}

	public String getTextName() {
		return textName;
	}

	@Override
	public String toString() {
		return "MenuItem [mDrawableID=" + drawableId + ", mTextName=" + textName + "]";
	}
}
