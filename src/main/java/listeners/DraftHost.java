package listeners;

/**
 * The activity that hosts the draft editor.
 */
public interface DraftHost {
}
