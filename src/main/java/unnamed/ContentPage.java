/*
 * Abstract BaseFragment subtype with no members; PagerFragmentAdapter holds its pages as this
 * type.
 */
package unnamed;

public abstract class ContentPage<T> extends BaseFragment<T>{

}
