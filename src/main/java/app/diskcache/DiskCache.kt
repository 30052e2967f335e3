/*
 * Adapts a DiskLruCache to the Cache interface, keeping each entry's metadata in slot 0 and its
 * data in slot 1. Lookups and edits use a hashed key. Snapshots and editors are wrapped so a
 * caller can go from reading an entry to editing it, and from a commit back to a new snapshot.
 * Each of these switches happens while holding the DiskLruCache's monitor.
 */
package app.diskcache

import fj.z_2
import zj.a0_2
import zj.i_2
import zj.l_2

/**
 * A [Cache] backed by the disk.
 */
internal class DiskCache(
    maxSize: Long,
    directory: a0_2,
    fileSystem: l_2,
    executor: z_2,
) : Cache {

    val cache = DiskLruCache(fileSystem, directory, executor, maxSize)

    override val fileSystem: l_2 = fileSystem

    // Entries are stored under a SHA-256 digest of the given key.
    override fun getSnapshot(key: String): Cache.Snapshot? = cache[i_2.r.b(key).l("SHA-256").q()]?.let(::SnapshotEntry)

    override fun edit(key: String): Cache.Editor? = cache.edit(i_2.r.b(key).l("SHA-256").q())?.let(::EditorEntry)

    class SnapshotEntry(val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {

        override fun getData() = snapshot.getSource(1)

        override fun getMetadata() = snapshot.getSource(0)

        // Closes this snapshot and then opens an editor for the same entry key under one lock,
        // returning null whenever DiskLruCache.edit does.
        override fun openEditor(): Cache.Editor? = with(snapshot) {
            synchronized(diskLruCache) {
                close()
                diskLruCache.edit(entry.key)?.let(::EditorEntry)
            }
        }

        override fun close() {
            snapshot.close()
        }
    }

    class EditorEntry(val editor: DiskLruCache.Editor) : Cache.Editor {

        override fun getData() = editor.newSink(1)

        override fun getMetadata() = editor.newSink(0)

        /**
         * Commits the write and reads the same key back under one lock, so the caller gets a
         * snapshot of what was just written, or null if it cannot be read.
         */
        override fun commit(): Cache.Snapshot? =
            with(editor) {
                synchronized(diskLruCache) {
                    complete(true)
                    diskLruCache[entry.key]?.let(::SnapshotEntry)
                }
            }

        override fun abort() {
            editor.complete(false)
        }
    }
}
