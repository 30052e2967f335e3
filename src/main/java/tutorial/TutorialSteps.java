package tutorial;

/**
 * The six tutorial steps (1..6, see cases.CaseTypes) and the names their "tutorial_step_" keys use.
 * The screens show them as the main menu, the form list, the form collection, editing the
 * collection, adding a form and the editor's sections.
 */
public final class TutorialSteps {
    public static String name(int step) {
        switch (step) {
            case 1:
                return "MAIN_DRAWER";
            case 2:
                return "FORM_LIST";
            case 3:
                return "TEMPLATE_COLLECTION";
            case 4:
                return "TEMPLATE_COLLECTION_EDIT";
            case 5:
                return "TEMPLATE_ADD";
            case 6:
                return "EDITOR_DRAWER";
            default:
                throw null;
        }
    }
}
