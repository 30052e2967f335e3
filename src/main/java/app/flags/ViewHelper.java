/*
 * Collects separate helpers behind one shared instance: a schema version lookup, reflective access
 * to a View's private setFrame method and mViewFlags field, a byte-range copier, and two database
 * callbacks that rebuild the organization table. onCreate turns each row's features JSON into five
 * rights_* integer columns, and onOpen turns those columns back into a features JSON string. Both
 * run the same steps in order: read every row into memory, close the cursor, rebuild the table
 * through TempRenameMigration with a new column set, then insert the saved rows again. Each
 * reflective lookup is tried once and the result is kept, even when it fails.
 */
package app.flags;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import app.data.tables.OrganizationTable;
import app.database.migration.BrandingColumns;
import app.database.migration.TempRenameMigration;
import app.database2.DatabaseCallback;

import com.ixtadex.inspect4all.common.api.v3.model.organization.FeatureNoSetting;
import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationFeaturesModel;

import flagdefs.FlagDefinition;
import flagdefs.FlagDefinitions;
import flagdefs.FlagValueSource;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public class ViewHelper implements ByteArrayCopier, DatabaseCallback, FlagValueSource {
    /**
     * Stays null when the lookup fails, and setFrame then does nothing.
     */
    public static Method setFrameMethod;
    /**
     * Set after the first attempt whether or not it succeeded, so a missing method is not looked
     * up again on every call.
     */
    public static boolean setFrameFetched;
    public static Field mViewFlagsField;
    public static boolean mViewFlagsFetched;

    public static final ViewHelper INSTANCE =new ViewHelper();

    @Override
    public Object getSchemaVersion() {
        FlagDefinition<Long> versionFlag = FlagDefinitions.schemaVersion;
        // The cast makes the version an int before it is boxed as the returned Object.
        return (int) VersionHolder.INSTANCE.get().getVersion();
    }

    public void setFrame(View view, int left, int top, int right, int bottom) {
        if (!setFrameFetched) {
            try {
                // Looks up the method by name with four int parameters; setAccessible lets invoke
                // skip Java access checks on it.
                setFrameMethod = View.class.getDeclaredMethod("setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameFetched = true;
        }
        Method method = setFrameMethod;
        if (method != null) {
            try {
                // The four ints are boxed for the reflective call. If access is refused, the
                // exception is ignored and the view is left unchanged.
                method.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e){
                // Passes on the exception thrown inside setFrame itself, wrapped as unchecked,
                // instead of the reflection wrapper.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        //get data from DB
        String tableName = "organization";
        String[] columns = {"unique_identifier", "features"};
        String selection = "";
        String[] selectionArgs = {};
        String groupBy = "";
        String having = "";
        String orderBy = "";
        // Reads the identifier and features JSON of each organization row.
        Cursor organizationCursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
        
        // Rows are kept in memory because the table is rebuilt below, so the cursor has to be read
        // to the end and closed before that happens.
        ArrayList<ContentValues> newRows = new ArrayList<>();
        ContentValues contentValuesOrganization;

        String unique_identifier = null;
        OrganizationFeaturesModel modelFeatures;

        while (organizationCursor.moveToNext()) {
            unique_identifier = organizationCursor.getString(organizationCursor.getColumnIndex("unique_identifier"));
            try {
                // A new Gson parses each row. Malformed JSON is caught and treated as no features,
                // and a null features value also yields null from fromJson, so either case stores
                // 0 in every rights column.
                modelFeatures = new Gson().fromJson(organizationCursor.getString(organizationCursor.getColumnIndex("features")), OrganizationFeaturesModel.class);
            } catch (Exception e) {
                modelFeatures = null;
                Log.d("OrganizationEntity", "Unable to deserialize features");
            }

            contentValuesOrganization = new ContentValues();
            contentValuesOrganization.put("unique_identifier", unique_identifier);
            // Each rights column is 1 when the matching getter returns non-null and 0 otherwise;
            // for example, a model with only getCases() and getDocxDocuments() non-null gives
            // rights_cases 1, rights_docx 1 and 0 for the other three.
            contentValuesOrganization.put("rights_cases", (modelFeatures != null && modelFeatures.getCases() != null) ? 1 : 0);
            contentValuesOrganization.put("rights_tasks", (modelFeatures != null && modelFeatures.getCalendarTasks() != null) ? 1 : 0);
            contentValuesOrganization.put("rights_notifications", (modelFeatures != null && modelFeatures.getNotifications() != null) ? 1 : 0);
            contentValuesOrganization.put("rights_docx", (modelFeatures != null && modelFeatures.getDocxDocuments() != null) ? 1 : 0);
            contentValuesOrganization.put("rights_draft_share", (modelFeatures != null && modelFeatures.getDraftShares() != null) ? 1 : 0);

            newRows.add(contentValuesOrganization);
        }
        organizationCursor.close();

        // The table is rebuilt only after the cursor is closed. The second migration gets a copy
        // of BrandingColumns.columns, so nothing it does to that array touches the shared static
        // one.
        new TempRenameMigration(tableName).execute(db);
        new TempRenameMigration(tableName).root()
            .withParts(Arrays.copyOf(BrandingColumns.columns, BrandingColumns.columns.length)).migrate(db);

        for (ContentValues contentValues : newRows) {
            // With CONFLICT_REPLACE, a row that breaks a unique constraint replaces the existing
            // row instead of failing. Only the six columns put above get values; any other column
            // takes its default.
            db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");

        //get data from DB
        String tableName = "organization";
        String[] columns = {"unique_identifier", "rights_cases", "rights_tasks",
                "rights_notifications", "rights_docx", "rights_draft_share"};
        String selection = "";
        String[] selectionArgs = {};
        String groupBy = "";
        String having = "";
        String orderBy = "";
        // Reads back the identifier and the five rights flags of each row written by onCreate.
        Cursor organizationCursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);

        ArrayList<ContentValues> newRows = new ArrayList<>();

        String unique_identifier = null;
        OrganizationFeaturesModel modelFeatures;

        while (organizationCursor.moveToNext()) {
            unique_identifier = organizationCursor.getString(organizationCursor.getColumnIndex("unique_identifier"));
            int columnRightsCases = organizationCursor.getInt(organizationCursor.getColumnIndex("rights_cases"));
            // Only a stored value of exactly 1 counts as granted; 0 or any other number gives
            // false.
            boolean rightsCases = columnRightsCases == 1;
            int columnRightsTasks = organizationCursor.getInt(organizationCursor.getColumnIndex("rights_tasks"));
            boolean rightsTasks = columnRightsTasks == 1;
            int columnRightsNotifications = organizationCursor.getInt(organizationCursor.getColumnIndex("rights_notifications"));
            boolean rightsNotifications = columnRightsNotifications == 1;
            int columnRightsDocx = organizationCursor.getInt(organizationCursor.getColumnIndex("rights_docx"));
            boolean rightsDocx = columnRightsDocx == 1;
            int columnRightsDraftShare = organizationCursor.getInt(organizationCursor.getColumnIndex("rights_draft_share"));
            boolean rightsDraftShare = columnRightsDraftShare == 1;

            // Of the nine constructor arguments, five get FeatureNoSetting.INSTANCE when their
            // right is granted and the other four are always null. For example, rights_cases 1
            // with the rest 0 sets only the second argument, so only these five features come back
            // from the rights columns.
            modelFeatures = new OrganizationFeaturesModel(null,
                    rightsCases ? FeatureNoSetting.INSTANCE : null,
                    null,
                    rightsTasks ? FeatureNoSetting.INSTANCE : null,
                    rightsNotifications ? FeatureNoSetting.INSTANCE : null,
                    null,
                    rightsDocx ? FeatureNoSetting.INSTANCE : null,
                    rightsDraftShare ? FeatureNoSetting.INSTANCE : null,
                    null);

            ContentValues contentValuesOrganization = new ContentValues();
            contentValuesOrganization.put("unique_identifier", unique_identifier);
            // The model is written out as JSON with a new Gson instance; by default Gson leaves
            // out null fields.
            contentValuesOrganization.put("features", new Gson().toJson(modelFeatures));
            newRows.add(contentValuesOrganization);

        }
        organizationCursor.close();


        // Same rebuild order as onCreate, but the second migration uses a copy of
        // OrganizationTable.columns and makes no root() call.
        new TempRenameMigration(tableName).execute(db);
        new TempRenameMigration(tableName)
                .withParts(Arrays.copyOf(OrganizationTable.columns, OrganizationTable.columns.length)).migrate(db);

        for (ContentValues contentValues : newRows) {
            // Each saved row goes back in with only its identifier and features JSON set.
            db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void mark(View view, int i2) {
        // Same cache-once approach as setFrame: a missing field is recorded and not looked up
        // again.
        if (!mViewFlagsFetched) {
            try {
                mViewFlagsField = View.class.getDeclaredField("mViewFlags");
                mViewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            mViewFlagsFetched = true;
        }
        Field field = mViewFlagsField;
        if (field != null) {
            try {
                // Example: current flags 0x1F and i2 0x4 give 0x1F & -13 = 0x13, then 0x13 | 0x4 =
                // 0x17. Bits of i2 outside 0xC are ORed in too, which can set other bits but never
                // clear them.
                int i4 = field.getInt(view);
                // Clear bits 0xC of the current flags before applying the new ones.
                mViewFlagsField.setInt(view, i2 | (i4 & -13));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    @Override
    public byte[] copyOfRange(byte[] bytes,
                              int offset,
                              int length) {
        // The third argument is a length, turned into the exclusive end offset + length; offset 2
        // and length 3 copy indices 2 to 4. An end past the array is padded with zeros, and if
        // offset + length overflows to a negative end, Arrays.copyOfRange throws
        // IllegalArgumentException.
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }
}
