package app.network2

import com.tornera.fantasy.api.service.EntryModule
import com.tornera.fantasy.api.service.HomeModule
import com.tornera.fantasy.api.service.MatchDetailModule
import com.tornera.fantasy.api.service.MoreModule
import com.tornera.fantasy.api.service.PointsModule
import com.tornera.fantasy.api.service.QuareLiaModule
import com.tornera.fantasy.api.service.ProfileModule

/**
 * Creates one Retrofit service per API interface on first access and caches it for reuse.
 */
class ServiceModules(private val retrofitClient: RetrofitProvider) {

    private var entryModuleBacking: EntryModule? = null
    val entryModule: EntryModule?
        get() {
            // After the first access the cached service is returned, so a later change to
            // retrofitClient.retrofit does not reach services already created. Once created, the
            // getter never returns null despite its nullable type.
            if (entryModuleBacking == null) {
                // Throws if retrofitClient.retrofit is still null at first access.
                entryModuleBacking = retrofitClient.retrofit!!.create(EntryModule::class.java)
            }
            return entryModuleBacking
        }


    private var profileModuleBacking: ProfileModule? = null
    val profileModule: ProfileModule?
        get() {
            if (profileModuleBacking == null) {
                profileModuleBacking = retrofitClient.retrofit!!.create(ProfileModule::class.java)
            }
            return profileModuleBacking
        }


    private var homeModuleBacking: HomeModule? = null
    val homeModule: HomeModule?
        get() {
            if (homeModuleBacking == null) {
                homeModuleBacking = retrofitClient.retrofit!!.create(HomeModule::class.java)
            }
            return homeModuleBacking
        }


    private var matchDetailModuleBacking: MatchDetailModule? = null
    val matchDetailModule: MatchDetailModule?
        get() {
            if (matchDetailModuleBacking == null) {
                matchDetailModuleBacking = retrofitClient.retrofit!!.create(MatchDetailModule::class.java)
            }
            return matchDetailModuleBacking
        }


    private var pointsModuleBacking: PointsModule? = null
    val pointsModule: PointsModule?
        get() {
            if (pointsModuleBacking == null) {
                pointsModuleBacking = retrofitClient.retrofit!!.create(PointsModule::class.java)
            }
            return pointsModuleBacking
        }


    private var moreModuleBacking: MoreModule? = null
    val moreModule: MoreModule?
        get() {
            if (moreModuleBacking == null) {
                moreModuleBacking = retrofitClient.retrofit!!.create(MoreModule::class.java)
            }
            return moreModuleBacking
        }

    private var quareLiaModuleBacking: QuareLiaModule? = null
    val quareLiaModule: QuareLiaModule?
        get() {
            if (quareLiaModuleBacking == null) {
                quareLiaModuleBacking = retrofitClient.retrofit!!.create(QuareLiaModule::class.java)
            }
            return quareLiaModuleBacking
        }
}
