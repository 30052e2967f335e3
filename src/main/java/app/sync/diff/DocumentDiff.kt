package app.sync.diff

/**
 * Compares the local uuid -> version map with the server's: uuids only the server has are to
 * insert, uuids both have with another version are to update, uuids only the device has are to
 * delete. Each result maps the uuid to the version on the side it came from.
 */
class DocumentDiff(local: Map<String, Long>, remote: Map<String, Long>) {
    val toInsert: Map<String, Long> = remote.filterKeys { it !in local }
    val toUpdate: Map<String, Long> = remote.filter { (uuid, version) -> uuid in local && local[uuid] != version }
    val toDelete: Map<String, Long> = local.filterKeys { it !in remote }
}
