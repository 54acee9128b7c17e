/*
 * Checked exception whose only content is the message passed to Exception.
 */
package QuareNor;

public class ErrorMessageDisplay  extends Exception{
    public ErrorMessageDisplay(String msg)
    {
       super(msg);
    }
}
