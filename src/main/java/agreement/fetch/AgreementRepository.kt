/*
 * Calls the gateway's "findSecretParameter" operation with the stored agreement's flag plus the
 * common parameters, inside withMainContext, and returns the response's data. Any exception is
 * printed and becomes null, so callers get null for both a failure and a missing body.
 */
package agreement.fetch

import app.network.withMainContext
import app.calvonor.CalvoNorPrefs
import com.eldero.jmportal.base.calvonor.data.AgreementData
import com.eldero.jmportal.business.agreement.data.model.AgreementResponse
import gateway.GatewayClient
import gateway.addCommonParams
import org.json.JSONObject
import kotlin.reflect.typeOf

object AgreementRepository {
    suspend fun fetchAgreement(): AgreementData? = withMainContext {
        try {
            val params = JSONObject().apply {
                put("flag", CalvoNorPrefs.agreementData?.secretflag)
                addCommonParams()
            }
            // The typeOf token tells invokeGateway to deserialize into AgreementResponse; a null
            // response also yields null.
            val resp: AgreementResponse? = GatewayClient.invokeGateway(
                "jmportalnzjk",
                "findSecretParameter",
                params.toString(),
                succeed = typeOf<AgreementResponse>()
            )
            resp?.data
        } catch (e: Exception) {
            e.printStackTrace()
            null // 异常时返回 null，不向上抛
        }

    }

}
