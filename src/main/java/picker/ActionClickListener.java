/*
 * Serves three click actions in one listener, chosen by kind, with first and second holding that
 * action's arguments as untyped objects. Kind 0 hands a PickerGroupEntity to a PickerListener;
 * kind 1 builds an image intent from the viewer's mode and starts it through an
 * ActivityResultLauncher; any other kind passes an image string to a CaseNewImageAdapter's
 * selection listener.
 */
package picker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.caze.image.CaseNewImageAdapter;
import app.endpoint.ErrorDialogs;
import app.model2.PickerGroupEntity;
import app.storage2.TempStorage;

import images.ImageViewModel;
import images.ImageViewerFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResultLauncher;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class ActionClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public void onClick(View view)
    {
        switch (this.kind)
        {
            case 0:
                PickerListener listener = (PickerListener) this.first;
                PickerGroupEntity entity = (PickerGroupEntity) this.second;
                // Kotlin null checks that throw at once if either captured value is null.
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(entity, "$groupEntity");
                listener.onPickerResult(entity);
                break;
            case 1:
                ActivityResultLauncher<Intent> launcher = (ActivityResultLauncher<Intent>) this.first;
                final ImageViewerFragment fragment = (ImageViewerFragment) this.second;
                Intent intent;
                // getActivity returns null when the fragment is not attached; then the generic
                // image intent is used and the view model is not read.
                Context context = fragment.getActivity();

                if (context != null)
                {
                    ImageViewModel viewModel = fragment.getViewModel();
                    if (viewModel == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    int mode = viewModel.getMode();
                    // Mode 1 takes a photo, mode 2 picks existing images, and any other mode uses
                    // the generic image intent.
                    if (mode == 1)
                    {
                        // take a photo into a temporary file shared through the FileProvider
                        intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The authority is the package name plus .fileprovider and must match a
                        // FileProvider declared by the app, and the temp file must lie under its
                        // configured paths, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".fileprovider",
                            new TempStorage(fragment.getContext()).createTempFile("temp_multi_select_image_name"));

                        intent.putExtra("output", uri);

                        List<ResolveInfo> resInfoList =
                            context.getPackageManager()
                                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                        // Each app that can handle the capture intent gets access to the uri,
                        // since the photo app must write to a content uri it does not own.
                        Iterator<ResolveInfo> iterator = resInfoList.iterator();

                        while (iterator.hasNext())
                        {
                            ResolveInfo info = iterator.next();
                            String packageName = info.activityInfo.packageName;
                            context.grantUriPermission(packageName, uri, 3);
                        }
                    }
                    else if (mode == 2)
                    {
                        intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setFlags(1);
                        // Lets the user pick several images at once; setType restricts the picker
                        // to image MIME types.
                        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                        intent.setType("image/*");
                    }
                    else
                    {
                        // Each click passes a fresh random UUID string to createImageIntent.
                        intent = ErrorDialogs.createImageIntent(fragment.getContext(), UUID.randomUUID().toString());
                    }
                }
                else
                {
                    intent = ErrorDialogs.createImageIntent(fragment.getContext(), UUID.randomUUID().toString());
                }

                launcher.launch(intent);
                break;
            default:
                CaseNewImageAdapter adapter = (CaseNewImageAdapter) this.first;
                String image = (String) this.second;
                // With no listener set on the adapter the click is ignored.
                CaseNewImageAdapter.ImageSelectionListener selectionListener = adapter.listener;
                if (selectionListener != null)
                {
                    selectionListener.onImageSelected(image);
                }
        }

    }

    public ActionClickListener(Object first, Object second, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
