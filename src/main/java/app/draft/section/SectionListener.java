package app.draft.section;

/**
 * The section list of the draft editor, as the editor and the finalize screen hold it.
 */
public interface SectionListener {
}
