/*
 * Turns integer sync-type and result codes into readable names for logging, and supplies the table
 * that SyncAdapter indexes with its "sync_type" extra. Unknown codes yield the four-letter string
 * "null", not a null reference, so log concatenation always has text to print.
 */
package syncadapter;

import enums.CaseTypes;

final public class SyncLabels {

    /**
     * SyncAdapter reads this array at the position from "sync_type". SyncScheduler sends the code
     * minus one as that position, so code 2 (SYNC_ALL) arrives as 1, the branch the adapter labels
     * SYNC_ALL. The argument 35 equals the highest code syncTypeName names.
     */
    public static int[] allSyncTypes() {
        return CaseTypes.typeCodes(35);
    }

    /**
     * Names run from 1 to 35 with no gaps; 0, negatives and anything above 35 fall to the default.
     * onPerformSync passes the value taken from allSyncTypes(), not the raw position.
     */
    public static String syncTypeName(int syncType) {
        String name;

        switch (syncType) {
            case 1: {
                name = "SYNC_UNDEFINED";
                break;
            }
            case 2: {
                name = "SYNC_ALL";
                break;
            }
            case 3: {
                name = "SYNC_SETUP";
                break;
            }
            case 4: {
                name = "SYNC_USER";
                break;
            }
            case 5: {
                name = "SYNC_ASSETS_MOBILE";
                break;
            }
            case 6: {
                name = "SYNC_ORGANIZATION";
                break;
            }
            case 7: {
                name = "SYNC_FORMS";
                break;
            }
            case 8: {
                name = "SYNC_FORM_VERSIONS";
                break;
            }
            case 9: {
                name = "SYNC_DRAFTS";
                break;
            }
            case 10: {
                name = "SYNC_DOCUMENTS";
                break;
            }
            case 11: {
                name = "SYNC_IMAGE";
                break;
            }
            case 12: {
                name = "SYNC_TASKS";
                break;
            }
            case 13: {
                name = "DELETE_TASKS";
                break;
            }
            case 14: {
                name = "UPLOAD_TASKS";
                break;
            }
            case 15: {
                name = "SYNC_NOTIFICATIONS";
                break;
            }
            case 16: {
                name = "DELETE_NOTIFICATIONS";
                break;
            }
            case 17: {
                name = "DELETE_DOCUMENT";
                break;
            }
            case 18: {
                name = "UPLOAD_DRAFTS";
                break;
            }
            case 19: {
                name = "DELETE_DRAFTS";
                break;
            }
            case 20: {
                name = "SYNC_FORMS_DRAFTS";
                break;
            }
            case 21: {
                name = "CLEAN_PDF";
                break;
            }
            case 22: {
                name = "PUSH_DOCUMENT_SHARE";
                break;
            }
            case 23: {
                name = "PUSH_DOCUMENT_COPY";
                break;
            }
            case 24: {
                name = "CLONE_DOCUMENT";
                break;
            }
            case 25: {
                name = "SYNC_DRAFT";
                break;
            }
            case 26: {
                name = "REQUEST_DRAFT";
                break;
            }
            case 27: {
                name = "SYNC_CASES";
                break;
            }
            case 28: {
                name = "SYNC_CASES_SNIPPETS";
                break;
            }

            case 29: {
                name = "DELETE_CASES";
                break;
            }

            case 30: {
                name = "UPLOAD_CASES";
                break;
            }

            case 31: {
                name = "SYNC_CASE_FILES";
                break;
            }

            case 32: {
                name = "SYNC_GROUPS";
                break;
            }

            case 33: {
                name = "SYNC_GROUP_MEMBERS";
                break;
            }

            case 34: {
                name = "SYNC_ICONS";
                break;
            }
            case 35: {
                name = "SYNC_FILES";
                break;
            }
            default:
                name = "null";
        }
        return name;
    }


    /**
     * Names three result codes, 1 to 3; any other value, including 0, gives "null".
     */
    public static String resultName(int result) {
        String name;
        switch (result) {
            case 1: {
                name = "OK";
                break;
            }
            case 2: {
                name = "TRANSIENT_ERROR";
                break;
            }
            case 3: {
                name = "FATAL_ERROR";
                break;
            }
            default:
                name = "null";

            }
        return name;
    }

}
