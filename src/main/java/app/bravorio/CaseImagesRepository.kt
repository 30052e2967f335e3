/*
 * Builds the list of file entries linked to one case. The case's relations are fetched on the IO
 * dispatcher, and each related file is looked up by id. Missing entries and download entries are
 * skipped. storeFile writes the kind of link that both loads read back.
 */
package app.bravorio

import app.dao.CaseNoteDao
import app.dao.RelationDao
import app.model2.AttachmentRecord
import app.model2.CaseEntity
import app.model2.FileEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CaseImagesRepository(private val database: RelationDao, @JvmField val caseRepository: CaseNoteDao, private val currentCase: CaseEntity) {
    @JvmField val cases: ArrayList<FileEntry> = arrayListOf()
    @JvmField var newCases: ArrayList<FileEntry> = arrayListOf()

    suspend fun loadInitial() {
        // Both lists are cleared first, so calling a load again replaces its results rather than
        // appending to them.
        cases.clear()
        newCases.clear()
        val relations = CoroutineScope(Dispatchers.IO).async {
            database.findSourceRelations(currentCase.uniqueIdentifier)
        }.await()
        for (relation in relations) {
            // Only the relation query runs on IO; these per-file lookups run on the caller's
            // dispatcher.
            val entry = caseRepository.findById(relation.fileId) as FileEntry?
            if (entry == null || entry.isDownload()) continue
            cases.add(entry)
        }
    }

    suspend fun loadAll() {
        cases.clear()
        newCases.clear()
        val relations = CoroutineScope(Dispatchers.IO).async {
            database.findSourceRelations(currentCase.uniqueIdentifier)
        }.await()
        for (relation in relations) {
            val entry = caseRepository.findById(relation.fileId) as FileEntry?
            if (entry == null || entry.isDownload()) continue
            cases.add(entry)
            // Unlike loadInitial, every kept entry also goes into newCases, so afterwards both
            // lists hold the same entries in the same order.
            newCases.add(entry)
        }
    }

    /**
     * Links a stored file to the current case. Source 1 marks a case relation, the kind
     * loadInitial and loadAll read back.
     */
    fun storeFile(entry: FileEntry) {
        database.insert(AttachmentRecord(entry.uniqueIdentifier, currentCase.uniqueIdentifier, 1))
    }
}
