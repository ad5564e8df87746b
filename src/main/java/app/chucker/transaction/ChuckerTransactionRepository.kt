/*
 * Repository that routes every read, insert and delete to the transaction DAO taken from the
 * Chucker database. Summary lists and single transactions come back as LiveData, so observers see
 * later changes, while full reads, inserts and deletions are suspend calls. Search terms are
 * turned into wildcard patterns before they reach the DAO.
 */
package app.chucker.transaction

import livedata.distinctUntilChanged
import androidx.lifecycle.LiveData
import app.http.model.HttpTransactionTuple
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase
import dao.TransactionDao

class ChuckerTransactionRepository(private val database: ChuckerDatabase) : TransactionRepository {

    /**
     * The DAO is fetched from the database on every access rather than being stored in a field.
     */
    private val dao: TransactionDao
        get() = database.transactionDao()

    override fun getSummaries(): LiveData<List<HttpTransactionTuple>> {
        return dao.getSortedTuples()
    }

    override suspend fun getAllTransactions(): List<HttpTransaction> {
        return dao.getAll()
    }

    override suspend fun deleteTransaction(transaction: HttpTransaction): Int {
        return dao.delete(transaction)
    }

    override fun searchSummaries(code: String, path: String): LiveData<List<HttpTransactionTuple>> {
        // An empty path becomes "%", which matches anything; path "api" becomes "%api%". The same
        // pattern is checked against both path and host, while code only gets a trailing wildcard,
        // so "4" matches "404".
        val pathLike = if (path.isNotEmpty()) "%$path%" else "%"
        return dao.getFilteredTuples(
            code = "$code%",
            path = pathLike,
            host = pathLike
        )
    }

    override suspend fun insertTransaction(transaction: HttpTransaction) {
        // The id returned by the insert is written back into the caller's object; a null result
        // leaves the id at 0.
        transaction.id = dao.insert(transaction) ?: 0L
    }

    override fun getTransaction(transactionId: Long): LiveData<HttpTransaction?> {
        // Reloads whose row content is unchanged are not re-emitted to observers.
        return dao.getById(transactionId).distinctUntilChanged(areEqual = SameContentComparator)
    }

    override suspend fun clearTransactions() {
        dao.deleteAll()
    }

    override suspend fun deleteOlderThan(threshold: Long) {
        dao.deleteBefore(threshold)
    }

    /**
     * A null previous value counts as equal only to another null; otherwise equality means the same content, not the
     * same instance.
     */
    private object SameContentComparator : (HttpTransaction?, HttpTransaction?) -> Boolean {
        override fun invoke(transaction: HttpTransaction?, newTransaction: HttpTransaction?): Boolean {
            return if (transaction == null) newTransaction == null else transaction.hasTheSameContent(newTransaction)
        }
    }
}
