/*
 * Contract for storing and observing captured HTTP transactions. Summary lists and single
 * transactions are observable LiveData, while full reads, inserts and deletions are suspend
 * functions that must be called from a coroutine.
 */
package app.chucker.transaction

import androidx.lifecycle.LiveData
import app.http.model.HttpTransactionTuple
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

interface TransactionRepository {

    fun getSummaries(): LiveData<List<HttpTransactionTuple>>

    suspend fun getAllTransactions(): List<HttpTransaction>

    suspend fun deleteTransaction(transaction: HttpTransaction): Int

    fun searchSummaries(code: String, path: String): LiveData<List<HttpTransactionTuple>>

    suspend fun insertTransaction(transaction: HttpTransaction)

    fun getTransaction(transactionId: Long): LiveData<HttpTransaction?>

    suspend fun clearTransactions()

    suspend fun deleteOlderThan(threshold: Long)
}
