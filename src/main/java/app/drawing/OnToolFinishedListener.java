/*
 * Callback that BaseTool.notifyFinished invokes with the tool whose gesture has ended.
 */
package app.drawing;

public interface OnToolFinishedListener
{
	void onToolFinished(BaseTool tool);
}
