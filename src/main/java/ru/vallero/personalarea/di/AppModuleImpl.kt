/*
 * Builds the app's networking stack once and hands it out through the AppModule properties. The
 * Retrofit API object is created lazily on first access, and that access also builds the OkHttp
 * client. The repository wraps that same API instance, so reading commonRepository first also
 * builds the API. Each outgoing request passes through a logging interceptor and then a header
 * interceptor before going out over modern TLS only.
 */
package ru.vallero.personalarea.di

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.vallero.personalarea.BuildConfig
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.rdo.DeviceInfoRdo
import ru.vallero.personalarea.data.remote.SakhaApi
import ru.vallero.personalarea.data.repository.CommonRepositoryImpl
import ru.vallero.personalarea.domain.CommonRepository

class AppModuleImpl(private val appContext: Context) : AppModule {

    /**
     * Lazy holds one instance per AppModuleImpl, so every caller shares the same client, converter
     * and connection pool.
     */
    override val api: SakhaApi by lazy {
        Retrofit
            .Builder()
            .baseUrl(Constants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(provideOkHttpClient())
            .build()
            .create(SakhaApi::class.java)
    }

    override val commonRepository: CommonRepository by lazy {
        CommonRepositoryImpl(api)
    }

    private fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // NONE means this interceptor logs nothing, whatever the build type.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return loggingInterceptor
    }

    private fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(Constants.requestTimeout, TimeUnit.SECONDS)
        builder.writeTimeout(Constants.requestTimeout, TimeUnit.SECONDS)
        builder.connectTimeout(Constants.requestTimeout, TimeUnit.SECONDS)
        builder.addInterceptor(provideLoggingInterceptor())

        // Adds the session cookie, device info and app version to every request
        builder.addInterceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            // The hash is read when each request is made, not when the client is built, so a later
            // change applies to the next request.
            val sessionId = "${Constants.session}=${SakhaApplication.hash}"
            requestBuilder.header(Constants.cookieHeader, sessionId)
            // Using header() rather than addHeader() replaces any value a Retrofit annotation set
            // for these names. A new DeviceInfoRdo is built for every request.
            requestBuilder.header(Constants.deviceHeader, DeviceInfoRdo().string())
            requestBuilder.header(Constants.applicationVersionHeader, BuildConfig.VERSION_NAME)
            chain.proceed(requestBuilder.build())
        }

        // This list leaves out CLEARTEXT, so OkHttp refuses plain http URLs.
        builder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))

        return builder.build()
    }
}
