/*
 * Stores images in the "image" folder; names with no dot get ".png" added, and saveImage writes
 * raw bytes under that rule.
 */
package app.storage2;

import android.content.Context;

import java.io.File;

public final class ImageStorage extends BaseStorage {
    public ImageStorage(Context context) {
        super(context, "image");
    }

    @Override
    public final File resolveFile(String name) {
        // Splits on dots: "a.jpg" gives two parts and stays as is, while "a" gives one part and
        // becomes a.png.
        if (name.split("\\.").length > 1) {
            return super.resolveFile(name);
        } else {
            String fileName = name + ".png";
            return super.resolveFile(fileName);
        }

    }

    public final void saveImage(String path, byte[] data) {
        File file = resolveFile(path);
        writeBytes(file, data);
    }
}
