package draft;

/**
 * Host of a draft select screen: told the title to show once the screen has read its form.
 */
public interface DraftListener {
    void notifyTitleChanged(String title);
}
