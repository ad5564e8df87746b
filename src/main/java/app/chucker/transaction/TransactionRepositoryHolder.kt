/*
 * Process-wide holder for the transaction repository. init must run before getRepository, which
 * throws IllegalStateException while nothing has been built.
 */
package app.chucker.transaction

import android.content.Context
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

object TransactionRepositoryHolder {

    private var repository: TransactionRepository? = null

    /**
     * Later calls keep the first repository and ignore the context they pass.
     */
    fun init(applicationContext: Context) {
        if (repository == null) {
            val database = ChuckerDatabase.create(applicationContext)
            repository = ChuckerTransactionRepository(database)
        }
    }

    fun getRepository(): TransactionRepository {
        return checkNotNull(repository) { "You can't access the transaction repository if you don't initialize it!" }
    }
}
