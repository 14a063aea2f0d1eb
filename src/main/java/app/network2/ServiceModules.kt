/*
 * Lazily builds and caches one Retrofit service implementation per API area. Each interface is
 * created on first access from the Retrofit instance that RetrofitProvider returns at that moment,
 * then reused for every later access. A cached module keeps the Retrofit instance it was built
 * from. The getters are typed nullable but are non-null once created, which is why callers such as
 * the profile callbacks apply !! to them.
 */
package app.network2

import com.tornera.fantasy.api.service.EntryModule
import com.tornera.fantasy.api.service.HomeModule
import com.tornera.fantasy.api.service.MatchDetailModule
import com.tornera.fantasy.api.service.MoreModule
import com.tornera.fantasy.api.service.PointsModule
import com.tornera.fantasy.api.service.PrivateLeagueModule
import com.tornera.fantasy.api.service.ProfileModule

class ServiceModules(val retrofitClient: RetrofitProvider) {

    private var entryModuleBacking: EntryModule? = null
    /**
     * Same pattern for each module: a private nullable backing field, filled by the getter only
     * when it is still null.
     */
    val entryModule: EntryModule?
        get() {
            if (entryModuleBacking == null) {
                entryModuleBacking = retrofitClient.getRetrofit().create(EntryModule::class.java)
            }
            return entryModuleBacking
        }


    private var profileModuleBacking: ProfileModule? = null
    val profileModule: ProfileModule?
        get() {
            if (profileModuleBacking == null) {
                profileModuleBacking = retrofitClient.getRetrofit().create(ProfileModule::class.java)
            }
            return profileModuleBacking
        }


    private var homeModuleBacking: HomeModule? = null
    val homeModule: HomeModule?
        get() {
            if (homeModuleBacking == null) {
                homeModuleBacking = retrofitClient.getRetrofit().create(HomeModule::class.java)
            }
            return homeModuleBacking
        }


    private var matchDetailModuleBacking: MatchDetailModule? = null
    val matchDetailModule: MatchDetailModule?
        get() {
            if (matchDetailModuleBacking == null) {
                matchDetailModuleBacking = retrofitClient.getRetrofit().create(MatchDetailModule::class.java)
            }
            return matchDetailModuleBacking
        }


    private var pointsModuleBacking: PointsModule? = null
    val pointsModule: PointsModule?
        get() {
            if (pointsModuleBacking == null) {
                pointsModuleBacking = retrofitClient.getRetrofit().create(PointsModule::class.java)
            }
            return pointsModuleBacking
        }


    private var moreModuleBacking: MoreModule? = null
    val moreModule: MoreModule?
        get() {
            if (moreModuleBacking == null) {
                moreModuleBacking = retrofitClient.getRetrofit().create(MoreModule::class.java)
            }
            return moreModuleBacking
        }

    /**
     * Function form of the property; it returns the same cached MoreModule instance.
     */
    fun moreModule() = moreModule

    private var privateLeagueModuleBacking: PrivateLeagueModule? = null
    /**
     * Same lazy, cached creation as the other modules, for the private-league API.
     */
    val privateLeagueModule: PrivateLeagueModule?
        get() {
            if (privateLeagueModuleBacking == null) {
                privateLeagueModuleBacking = retrofitClient.getRetrofit().create(PrivateLeagueModule::class.java)
            }
            return privateLeagueModuleBacking
        }
}
