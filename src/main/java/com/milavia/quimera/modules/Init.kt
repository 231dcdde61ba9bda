/*
 * Runs the SDK's startup calls to the backend (config, login, first_open and open_app) and keeps
 * their results in the shared SDKConfig object and its shared preferences. config makes its own
 * Retrofit request, sorts the reply by HTTP status, and on success fills SDKConfig.privateDict
 * with a device value for each parameter named in the returned events list, then saves the
 * dictionaries as JSON. The other three calls go through QuimeraAPIService.apiCall. Every method
 * retries itself by recursion with attemptNumber + 1, waiting SDKConfig.attemptTime seconds
 * between tries, and reports to Crashlytics once the attempts run out.
 */
package com.milavia.quimera.modules

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milavia.quimera.SDKConfig
import com.milavia.quimera.backend.InterfaceAPIService
import com.milavia.quimera.backend.QuimeraAPIService
import com.milavia.quimera.backend.models.MilaviaResponse
import com.milavia.quimera.tools.Error
import com.milavia.quimera.tools.Log
import com.milavia.quimera.tools.Tools
import java.util.Locale

//Conecta con la Clase API Service para realizar al request desde las funciones.
//Gestiona la recepción de la Response.

object Init{

    /**
     * The config method declares a local with the same name, so this constant is not used there;
     * login, first_open and open_app pass literal names instead.
     */
    private const val moduleName = "init"

    //Gestiona la creación del Request config.
    suspend fun config(
            fromError : Boolean = false,
            recoverError : Boolean = false,
            retryError : Boolean = false,
            attemptNumber : Int = 0
    ) {

        // Solo si la llamada config viene de la App, sin error ni reintento.
        if (!fromError && !retryError && !recoverError && attemptNumber == 0){
            // Only a fresh call from the app, with every flag false and attemptNumber 0, wipes the
            // stored preferences and tokens. Retry, recovery and fromError calls keep them.
            SDKConfig.resetSharedPreferencesAndTokens()
        }

        if(recoverError){
            Log.logErrorRecovering("config")
        }

        // Cleared before the request so that a failed attempt leaves it false. Only the success
        // branch below sets it back to true.
        SDKConfig.configLandedState = false

        // This local shadows the object's "init" constant, so the log lines and retry messages in
        // this method say "config".
        val moduleName = "config"

        //Request & Response.
        try{
            // Imprime por pantalla y crea el request.
            Log.logGeneralMsg("STARTING ${moduleName.uppercase()}")

            Log.logRequestMsg(SDKConfig.baseUrl + "init/config",
                SDKConfig.tokens.getTokensForLog(SDKConfig.sdkVersion),
                null
            )
            // A fresh Retrofit service is built on every attempt from the current
            // SDKConfig.baseUrl.
            val apiService = QuimeraAPIService.getRetrofit(SDKConfig.baseUrl)
                .create(InterfaceAPIService::class.java)

            //Recepción de la respuesta.
            val response = apiService.config(
                SDKConfig.sdkVersion,
                SDKConfig.tokens.apiToken,
                SDKConfig.tokens.gameOperation,
                "init/config"
            )
            //Obtiene el data que es la respuesta en formato objeto.
            val checkedResponse: MilaviaResponse? = when {
                //200 - Response Conforme.
                response.isSuccessful -> response.body()
                //400 - Si la respuesta es un error, creo un data genérico para acceder al errorCode.
                response.code() in 400..499 -> Gson().fromJson(
                    response.errorBody()?.string(),
                    object : TypeToken<MilaviaResponse>() {}.type
                )
                //500 - Si la respuesta no landea, no hay objeto.
                //Se va a tratar como una respuesta con errores.
                else -> null
            }
            //Si la respuesta del request es conforme:
            if (response.isSuccessful){
                //Imprimo la respuesta en consola.
                Log.logResponseMsg(SDKConfig.baseUrl + "init/" + moduleName, checkedResponse)

                // Set as soon as a 2xx reply arrives, before the dictionaries below are built or
                // saved.
                SDKConfig.configLandedState = true
                //Guarda los valores generados por la respuesta con una key.
                val androidId = Settings.Secure.getString(
                    SDKConfig.context.contentResolver, Settings.Secure.ANDROID_ID
                )
                // Reads the ID saved by an earlier run before the next statement overwrites it, so
                // "old_manufacturer" reflects the previous run. On a first run the default makes
                // both values the current ANDROID_ID.
                val manufacturer = SDKConfig.sharedPreferences.getString(
                    "manufacturer", androidId
                )
                SDKConfig.sharedPreferences
                    .edit()
                    .putString("manufacturer", androidId)
                    .apply()


                // When fromError is true, a copy of privateDict is taken here before the loop
                // below replaces entries. Later it is used to put back every key that
                // developerDict holds.
                var staticPrivateDict: Map<String, Any?> = mutableMapOf()

                if(fromError){
                    staticPrivateDict = SDKConfig.privateDict.toMap()
                }

                // The config payload is kept in memory and also saved as JSON under "configWW".
                SDKConfig.configWW = checkedResponse?.data
                SDKConfig.sharedPreferences
                    .edit()
                    .putString("configWW", Gson().toJson(SDKConfig.configWW))
                    .apply()

                ///Arma el Diccionario con las keys que trae el Config.
                checkedResponse?.data?.events_list?.forEach {
                    it.params.forEach {param ->
                        if (SDKConfig.privateDict[param] == null || SDKConfig.privateDict[param] as String? == ""){
                            // For example, "version_os" on Android 13 becomes "Android13".
                            // Parameters with no case here produce null.
                            val value = when(param){
                                "connection_type" -> Tools.getConnectionType()
                                "version_os" -> "Android"+ Build.VERSION.RELEASE
                                "lang" -> Locale.getDefault().toString()
                                "isp" -> (SDKConfig.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
                                "country" -> (SDKConfig.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
                                "old_manufacturer" -> if (manufacturer.isNullOrEmpty()){ androidId }else{ manufacturer }
                                "manufacturer" -> androidId
                                "purchase_json", "referrer", "user_id", "response_code" -> ""
                                "version_sdk" -> SDKConfig.sdkVersion
                                "device_name" -> "${Build.MANUFACTURER} ${Build.DEVICE} (${Build.PRODUCT})"
                                "bundle_id" -> SDKConfig.context.packageName
                                "store" -> "google play"
                                "ip" -> Tools.getCurrentIP()
                                "user_agent" -> System.getProperty("http.agent")
                                "app_versions" -> SDKConfig.readDependenciesFromApp()
                                else -> null
                            }

                            // This runs for every parameter, not only device_name. If device_name
                            // holds "", it falls back to Build.PRODUCT, but when param is
                            // "device_name" the full string computed above overwrites it on the
                            // next line.
                            if (SDKConfig.privateDict["device_name"] as String? == ""){
                                SDKConfig.privateDict["device_name"] = Build.PRODUCT
                            }

                            // An unknown parameter is stored as null here and is also added to
                            // developerDict with a null value. Those keys then appear in the
                            // developerDict JSON saved below.
                            SDKConfig.privateDict[param] = value
                            if (value == null){
                                SDKConfig.developerDict[param] = null
                            }
                        }
                    }
                }

                // For each developerDict key, the value from the earlier snapshot is restored. A
                // key that was absent from the snapshot becomes null.
                if(fromError){
                    SDKConfig.developerDict.forEach(){
                        SDKConfig.privateDict[it.key] = staticPrivateDict[it.key]
                    }
                }
                //Guarda la json version.
                SDKConfig.sharedPreferences
                    .edit()
                    .putString("json_version", checkedResponse?.data?.json_version)
                    .apply()
                // Both dictionaries are serialised with Gson. apply() writes to disk
                // asynchronously, so the in-memory SDKConfig values are current before the file
                // is.
                SDKConfig.sharedPreferences
                    .edit()
                    .putString("developerDict", Gson().toJson(SDKConfig.developerDict))
                    .apply()
                SDKConfig.sharedPreferences.edit()
                    .putString("privateDict", Gson().toJson(SDKConfig.privateDict))
                    .apply()
                SDKConfig.sharedPreferences.edit()
                    .putString("configWW", Gson().toJson(SDKConfig.configWW))
                    .apply()
            }
            //400 - Si la repsuesta contiene el error code:
            else if (response.code() in 400..499) {
                Log.logResponseMsg(SDKConfig.baseUrl + "init/" + moduleName, checkedResponse)
                // A null error body, or a null data field, gives a null errorCode. That falls
                // through to the final else branch and is only reported.
                val errorCode = checkedResponse?.data?.error_value

                //Error Code 001, 002 y 027: Se informa por error code.
                if(errorCode == "001" || errorCode == "002" || errorCode == "027"){
                    Error.sendToCrashlytics("Config failed: CodError: ${checkedResponse?.data?.code}: ${checkedResponse?.data?.msg}", null)

                }else if (errorCode in listOf(
                        "003", "004", "005", "006", "007", "008", "009", "010",
                        "011", "012", "013", "014", "015", "016", "017", "018",
                        "019", "020", "021", "022", "023", "024", "025", "026"
                    )){
                    //Retry. #Error Retry post error.
                    if(attemptNumber < 3) {
                        Log.logErrorNewAttemptWait(moduleName, attemptNumber)
                        // attemptNumber here is 0, 1 or 2, so attemptTime needs at least three
                        // entries. With 0 it waits attemptTime[0] seconds and then calls config
                        // with attemptNumber 1 and retryError set.
                        Thread.sleep(SDKConfig.attemptTime[attemptNumber] * 1000L)
                        Log.logErrorNewAttempt(moduleName, attemptNumber + 1)
                        config(false, false, true, attemptNumber + 1)

                    }else{
                        //Error cuando Retry Fail. #Error Retry Fail post error.
                        Log.logErrorMsg("Config recover failed - error send to crashlytic", null)
                        Error.sendToCrashlytics("Config method not landed. CodError: ${checkedResponse?.data?.error_value} ", null)
                        // Reached on the fourth failed request (attemptNumber 3). configFlag is
                        // still set later by the outermost call.
                        SDKConfig.configErrorFlag = true

                    }
                }else{
                    Error.sendToCrashlytics("${checkedResponse?.data?.code}: ${checkedResponse?.data?.msg}", null)
                }

            } else {
                //Response 500 - Retry. #Error Retry post error.
                if(attemptNumber < 3) {
                    // This branch handles 5xx and any non-success code outside 400..499, with the
                    // same back-off and limit as the 4xx retry codes.
                    Log.logErrorNewAttemptWait(moduleName, attemptNumber)
                    Thread.sleep(SDKConfig.attemptTime[attemptNumber] * 1000L)
                    Log.logErrorNewAttempt(moduleName, attemptNumber + 1)
                    config(false, false, true, attemptNumber + 1)

                }else{
                    //Response 500 - Error cuando Retry Fail. #Error Retry Fail post error.
                    Log.logErrorMsg("Config recover failed - error send to crashlytic", null)
                    Error.sendToCrashlytics("Config method not landed - CodError: ${checkedResponse?.data?.error_value} ", null)
                    SDKConfig.configErrorFlag = true

                }
            }

        } catch (e : Exception) {
            //Excepcion - Retry. #Error Retry post error.
            if(attemptNumber < 3) {
                // Network failures and a malformed error body that Gson cannot parse land here.
                // They are retried the same way as a 5xx response.
                Log.logErrorNewAttemptWait(moduleName, attemptNumber)
                Thread.sleep(SDKConfig.attemptTime[attemptNumber] * 1000L)
                Log.logErrorNewAttempt(moduleName, attemptNumber + 1)
                config(false, false, true, attemptNumber + 1)

            }else{
                //Excepcion - Error cuando Retry Fail. #Error Retry Fail post error.
                Log.logErrorMsg("Config recover failed - error send to crashlytic", null)
                Error.sendToCrashlytics("Config method not landed ", e)
                SDKConfig.configErrorFlag = true
            }
        }

        // Si llamada config desde app
        if(!retryError) {
            // Retries run as nested calls with retryError true, so only the outer call reaches
            // this line with retryError false. It does so after all of its nested attempts have
            // returned.
            SDKConfig.configFlag = true
        }
    }

    /**
     * Returns true once the backend returns a user ID, and false when the ID is null, when the
     * attempts are exceeded, or after a final exception. A successful ID is stored in
     * privateDict["user_id"] and under "userId".
     */
    suspend fun login(attemptNumber: Int, recoverError: Boolean): Boolean {

        try {
            // Attempts 0 to 3 run, so there are at most four requests. A larger number is reported
            // using the saved "codError" value, without sending a request.
            if (attemptNumber > 3) {
                //CodError
                val codError = SDKConfig.sharedPreferences.getString("codError", "")
                Log.logErrorMsg("login recover failed - error send to crashlytic", null)
                Error.sendToCrashlytics("login calls max attempts with errors. CodError: $codError", null)
                return false
            }
            // A recovery call skips the wait. The retry in the catch below passes recoverError as
            // false, so later attempts back off again.
            if (attemptNumber > 0 && !recoverError) {
                Log.logErrorNewAttemptWait("login", attemptNumber - 1)
                // The attempt number is shifted by one so that attempts 1 to 3 read attemptTime[0]
                // to attemptTime[2].
                Thread.sleep(SDKConfig.attemptTime[attemptNumber - 1] * 1000L)
                Log.logErrorNewAttempt("login", attemptNumber)
            } else if (recoverError) {
                Log.logErrorRecovering("login")
            }

            //userId
            val userId = QuimeraAPIService.apiCall("login", "init/login", attemptNumber, recoverError)
            // A null result returns false straight away. Only a thrown exception leads to another
            // attempt here.
            if (userId == null) {
                //falla
                return false
            } else {
                // privateDict is saved again at once, so the stored JSON includes user_id along
                // with the separate "userId" key.
                SDKConfig.privateDict["user_id"] = userId
                SDKConfig.sharedPreferences
                    .edit()
                    .putString("privateDict", Gson().toJson(SDKConfig.privateDict))
                    .apply()
                SDKConfig.sharedPreferences
                    .edit()
                    .putString("userId", userId)
                    .apply()
                return true
            }

        } catch (e: Exception) {
            //Error cuando Retry Fail. #Error Retry Fail post error.
            if (attemptNumber >= 3) {
                // envia el error a crashlytic.
                Log.logErrorMsg("login: ${e::class.java.canonicalName}", e)
                Error.sendToCrashlytics("", e)
                return false

            } else {
                //llama al metodo login porque falla.
                return (login(attemptNumber + 1, false))
            }
        }
    }

    /*This method triggers the first open request to the server api

        Parameters: attemptNumber - number of current retries.
    */
    suspend fun first_open(attemptNumber: Int) {
        // Sends the first_open event with the install referrer. An exception is retried by
        // recursion, waiting attemptTime[n-1] seconds before attempt n, and is reported once
        // attemptNumber reaches 3.
        try{
            if(attemptNumber > 3){
                //CodError
                val codError = SDKConfig.sharedPreferences.getString("codError","")
                Log.logErrorMsg("first_open recover failed - error send to crashlytic", null)
                Error.sendToCrashlytics("first_open calls max attempts with errors. CodError: $codError", null)
            }else {
                if (attemptNumber > 0) {
                    // Wait and send a new attemp.
                    Log.logErrorNewAttemptWait("first_open", attemptNumber - 1)
                    Thread.sleep(SDKConfig.attemptTime[attemptNumber - 1] * 1000L)
                    Log.logErrorNewAttempt("first_open", attemptNumber)
                }

                // The referrer is written into privateDict before the call, so the request can
                // read it from there.
                SDKConfig.privateDict["referrer"] = Tools.fetchReferrerUrl()

                // The return value of apiCall is ignored, so this method has no result to report
                // back.
                QuimeraAPIService.apiCall("first_open", "init/first_open", attemptNumber, false)
            }

        }catch (e: Exception){
            //Error cuando Retry Fail. #Error Retry Fail post error.
            if(attemptNumber < 3) {
                // Retry.
                first_open(attemptNumber + 1)

            }else{
                //El error se envia a crashlytics.
                Log.logErrorMsg("first_open: ${e.javaClass.canonicalName}", e)
                Error.sendToCrashlytics("", e)
            }
        }
    }

    /**
     * Follows the same retry and reporting steps as first_open, but sends the open_app event and
     * does not fetch a referrer first.
     */
    suspend fun open_app(attemptNumber: Int) {
        try{
            if(attemptNumber > 3){
                //CodError
                val codError = SDKConfig.sharedPreferences.getString("codError","")
                Log.logErrorMsg("open_app recover failed - error send to crashlytic", null)
                Error.sendToCrashlytics("open_app calls max attempts with errors. CodError: $codError", null)
            }else {
                if (attemptNumber > 0) {
                    // Wait and send a new attemp.
                    Log.logErrorNewAttemptWait("open_app", attemptNumber - 1)
                    Thread.sleep(SDKConfig.attemptTime[attemptNumber - 1] * 1000L)
                    Log.logErrorNewAttempt("open_app", attemptNumber)
                }

                // As in first_open, only an exception thrown from this call triggers a retry. Its
                // returned value is discarded.
                QuimeraAPIService.apiCall("open_app", "init/open_app", attemptNumber, false)
            }

        }catch (e: Exception){
            //Error cuando Retry Fail. #Error Retry Fail post error.
            if(attemptNumber < 3) {
                // Retry.
                open_app(attemptNumber + 1)

            }else{
                //El error se envia a crashlytics.
                Log.logErrorMsg("open_app: ${e.javaClass.canonicalName}", e)
                Error.sendToCrashlytics("", e)
            }
        }
    }
}
