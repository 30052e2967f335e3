/*
 * Sends each task from queryByStatus to the server as a TaskModel, one save call per task, with
 * the result read as an ApiResponse. A task whose deleted flag is set is skipped. A successful
 * save sets the task's status to 3 in memory only. All tasks are written back with one updateAll
 * after the loop, so an exception mid-loop saves none of them. Progress is reported per task, then
 * -1 at the end.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import app.api.Api;
import app.api.SaveTaskLambda;
import app.api.response.ApiResponse;
import app.dao.StatusQuery;
import app.collection.CaseList;
import app.model2.TaskRecord;
import syncadapter.BaseSyncTask;
import app.progress.ProgressReporter;
import fj.BlockingCallRunner;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import org.joda.time.DateTime;

public final class TaskUploader extends BaseSyncTask {
    public TaskUploader(Context context) {
        super(context);
    }

    public final void uploadTasks() throws
            ResponseValidationException,
            InvalidAccountException,
            InvalidTokenException,
            InterruptedException {
        Api api = new Api(this.context);
        StatusQuery taskDao = new StatusQuery(this.context);
        CaseList<TaskRecord> tasks = taskDao.queryByStatus();

        int progress = 1;
        for (TaskRecord taskPres : tasks) {
            // Integer division gives the percentage: with 2 tasks the reports are 50 and 100.
            ProgressReporter.reportProgress(progress * 100 / tasks.size());
            progress++;
            
            // The double negation equals deleted itself, so only tasks flagged deleted are
            // skipped.
            if (!!taskPres.deleted) {
                Log.w("UploadTasks", "Trying to upload non-uploadable task");
                continue;
            }

            TaskModel model = new TaskModel();
            model.setId(taskPres.uniqueIdentifier);
            // version is the epoch-millisecond value the task was stored with.
            model.setVersion(taskPres.version);
            model.setName(taskPres.name);
            model.setDescription(taskPres.description);
            model.setDate(taskPres.date);
            model.setOpened(taskPres.opened);
            model.setClosed(taskPres.closed);
            DateTime finished = taskPres.finished;
            // finished is set only when present; every other field is copied as it is, even when
            // null.
            if (finished != null) {
                model.setFinished(finished);
            }
            model.setOrganizationTask(taskPres.companyTask);
            model.setDocumentId(taskPres.documentId);
            model.setFormId(taskPres.formId);
            model.setDraftImport(taskPres.draftImportId);
            model.setReminderAfter(taskPres.reminderAfter);
            model.setReminderBefore(taskPres.reminderBefore);

            SaveTaskLambda lambda = new SaveTaskLambda(api, model, null);
            ApiResponse response = (ApiResponse) BlockingCallRunner.run(lambda);
            if (response.isSuccessful()) {
                taskPres.status = 3;
            }
        }
        // Writes back every task in the list, including skipped and failed ones.
        taskDao.updateAll(tasks);
        ProgressReporter.reportProgress(-1);
    }
}
