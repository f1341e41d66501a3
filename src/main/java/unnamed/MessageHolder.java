/*
 * Keeps a message string given at construction; the class offers no getter for it.
 */
package unnamed;

public class MessageHolder {
    private String message;

    public MessageHolder(String message){
        this.message = message;
    }
}
