/*
 * Exercises CoveLeaderboardApi against StandIn.server, using the client that CoveApi.initCoveApi
 * sets up before each test. Activity reaches the server through the fitness and run-session
 * uploads in the companion. Each upload runs under another user's session id or user id, which is
 * swapped into PreferenceManager for that one call and restored afterwards. Answer turns the
 * listener callbacks into a value that awaitMain polls for. Each test then sets only the user id
 * and asserts on rank history, top ranks, my rank, or the badges and rank that
 * LeaderBoardApiIntentService caches in LeaderBoardDataUtiils.
 */
package com.renvaria.leaderboard

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.renvaria.coveaccess.CoveApi
import com.renvaria.coveaccess.CoveActivityTracker
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveRunTracking
import com.renvaria.coveaccess.fitness.ActivityBaseUnit
import com.renvaria.coveaccess.fitness.ActivityType
import com.renvaria.coveaccess.fitness.model.ActivityData
import com.renvaria.coveaccess.fitness.model.ActivityDataModel
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi
import com.renvaria.coveaccess.leaderboard.model.FilterType
import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel
import com.renvaria.coveaccess.leaderboard.model.MyRankModel
import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel
import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel.DataBean.RanksBean.UserLocationBean
import com.renvaria.coveaccess.leaderboard.model.RankType
import com.renvaria.coveaccess.leaderboard.model.TopRankModel
import com.renvaria.coveaccess.model.CoveApiErrorModel
import com.renvaria.coveaccess.prefs.PreferenceManager
import com.renvaria.coveaccess.runsession.PostSessionDataRequest
import com.renvaria.leaderboard.services.LeaderBoardApiIntentService
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandIn

/** The leaderboard calls against the stand-in server, which ranks and awards from uploaded activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaderboardApiTest {

    /**
     * Touches StandIn.server once before any test of the class runs; the returned value is
     * discarded.
     */
    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandIn.server
        }

        /** A day's steps uploaded by the fitness sync, as the user. */
        fun walk(user: String, date: String, steps: Int) = upload(user) { listener ->
            CoveActivityTracker.saveActivityDataToServer(ActivityData(listOf(ActivityDataModel().apply {
                activityType = ActivityType.WALK; activityBaseUnit = ActivityBaseUnit.STEPS
                this.date = date; createdDate = date; value = steps.toString()
            })), listener)
        }

        /** A run uploaded by the run-session sync, as the user. */
        fun run(user: String, date: String, steps: Int) = upload(user) { listener ->
            CoveRunTracking.sendSessionDataToServer(PostSessionDataRequest().apply {
                clientRefId = "$user-$date"; sessionType = "RUN"; sessionStartDate = "${date}T07:00:00"; totalSteps = steps
            }, listener)
        }

        /** The user's address saved as the address step saves it, as the user. */
        fun saveLocation(user: String, locality: String, city: String) {
            // Unlike upload, this swaps the user id rather than the session id around the call,
            // then restores whichever user was signed in. A missing success value fails the test
            // here.
            val signedIn = PreferenceManager.getInstance().userId
            PreferenceManager.getInstance().saveUserId(user)
            Answer<MyRankModel>().also {
                CoveLeaderboardApi.saveUserLocation(UserLocationBean(locality, city, "Karnataka", "India"), it)
            }.await().success!!
            PreferenceManager.getInstance().saveUserId(signedIn)
        }

        /**
         * Keeps the current session id, uses a new server session for the given user for this one
         * call, then restores the old id. The call must succeed.
         */
        private fun <T> upload(user: String, call: (CoveApiListener<T, CoveApiErrorModel>) -> Unit) {
            val session = PreferenceManager.getInstance().sessionId
            PreferenceManager.getInstance().saveSessionId(StandIn.server.openSession(user))
            Answer<T>().also(call).await().success!!
            PreferenceManager.getInstance().saveSessionId(session)
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Before each test, the property is set first and initCoveApi runs after it, so every call
     * goes to StandIn.server's base URL.
     */
    @Before fun init() {
        System.setProperty("cove.api.url", StandIn.server.baseUrl())
        CoveApi.initCoveApi(context)
    }

    /**
     * Holds whichever callback arrived. await polls until one of the two is set, and nothing
     * clears them, so each Answer serves a single call.
     */
    class Answer<T> : CoveApiListener<T, CoveApiErrorModel> {
        var success: T? = null
        var error: CoveApiErrorModel? = null
        override fun onSuccess(response: T) { success = response }
        override fun onError(error: CoveApiErrorModel) { this.error = error }
        fun await(): Answer<T> { StandIn.awaitMain { success != null || error != null }; return this }
    }

    /**
     * Changes only the user id; the session id stays as it was.
     */
    private fun signIn(user: String) = PreferenceManager.getInstance().saveUserId(user)

    /**
     * Ranks by locality unless another filter is given; success!! fails the test when the server
     * answers with an error.
     */
    private fun history(rankType: RankType, filterType: FilterType = FilterType.LOCALITY) =
        Answer<RankHistoryModel>().also { CoveLeaderboardApi.getRankHistory(rankType, filterType, it) }.await().success!!.data.ranks

    /**
     * On the first day 501 leads with 8000 against 6000. On the second day its re-synced 3000
     * counts instead of 2500, so 502's 9000 ranks first. The week sums to 11000 against 15000,
     * which is rank 2, and the month is rank 2 as well. History lists the newer day first.
     */
    @Test fun twoUsersRankInOrderByDayWeekAndMonth() {
        walk("501", "2024-03-04", 8000); walk("502", "2024-03-04", 6000)
        walk("501", "2024-03-05", 2500); walk("501", "2024-03-05", 3000) // the day synced again later
        walk("502", "2024-03-05", 9000)
        saveLocation("502", "Indiranagar", "Bengaluru")
        saveLocation("501", "Indiranagar", "Bengaluru")
        signIn("501")

        val days = history(RankType.DAY)
        assertEquals(listOf("2024-03-05", "2024-03-04"), days.map { it.rankDate })
        assertEquals(listOf(2, 1), days.map { it.rank })
        assertEquals(listOf(3000, 8000), days.map { it.steps })
        assertEquals(listOf(2, 2), days.map { it.totalUsers })
        assertEquals("Indiranagar", days[0].userLocation.locality)
        val week = history(RankType.WEEK).single()
        assertEquals(listOf("2024-03-04", 2, 11000), listOf(week.rankDate, week.rank, week.steps))
        assertEquals(listOf("2024-03-01", 2), history(RankType.MONTH).single().let { listOf(it.rankDate, it.rank) })

        // The older day's id is used to ask for that day's top list: 501 comes first with 8000,
        // named from its id.
        val top = Answer<TopRankModel>().also { CoveLeaderboardApi.getTopRank(days[1].id.toString(), it) }.await().success!!.data.topRanks
        assertEquals(listOf(1 to 8000, 2 to 6000), top.map { it.rank to it.steps })
        assertEquals("User 501", top[0].userName)

        // The current rank is 2, while the best rank is the first day's rank 1 with 8000 steps.
        val myRank = Answer<MyRankModel>().also { CoveLeaderboardApi.getMyRank(it) }.await().success!!.data
        assertEquals(2, myRank.rank)
        assertEquals(listOf(1, 8000, days[1].id), myRank.bestRank.let { listOf(it.rank, it.steps, it.id) })
    }

    /**
     * 511 and 512 share a locality, while 513 shares only the city. With 4000 steps, 511 is second
     * of two by locality and last of three by city.
     */
    @Test fun ranksCountOnlyTheUsersOfTheChosenArea() {
        walk("511", "2024-04-10", 4000); walk("512", "2024-04-10", 7000); walk("513", "2024-04-10", 5000)
        saveLocation("512", "Kothrud", "Pune")
        saveLocation("513", "Aundh", "Pune")
        saveLocation("511", "Kothrud", "Pune")
        signIn("511")
        assertEquals(listOf(2, 2), history(RankType.DAY, FilterType.LOCALITY).single().let { listOf(it.rank, it.totalUsers) })
        assertEquals(listOf(3, 3), history(RankType.DAY, FilterType.CITY).single().let { listOf(it.rank, it.totalUsers) })
    }

    @Test fun unknownRankingAnswersAnError() {
        // An id with no ranking comes back through onError with code 404, and no success value is
        // set.
        val answer = Answer<TopRankModel>().also { CoveLeaderboardApi.getTopRank("99999", it) }.await()
        assertNull(answer.success)
        assertEquals(404, answer.error!!.code)
    }

    /**
     * One user has days of 4000 and 12000 steps and a run of 3000 steps.
     */
    @Test fun myBadgesShowWhatTheStandInAwardedAndTheServiceCachesThem() {
        walk("521", "2024-05-01", 4000)
        walk("521", "2024-05-02", 12000)
        run("521", "2024-05-03", 3000)
        signIn("521")

        // The service's intent handling is called directly. The wait ends once all three cached
        // strings are non-empty.
        Robolectric.buildIntentService(LeaderBoardApiIntentService::class.java, Intent()).create().handleIntent()
        StandIn.awaitMain {
            listOf(LeaderBoardDataUtiils.getAllBadges(context), LeaderBoardDataUtiils.getMyBadges(context),
                LeaderBoardDataUtiils.getMyRank(context)).all { it.isNotEmpty() }
        }

        val badges = Gson().fromJson(LeaderBoardDataUtiils.getMyBadges(context), MyBadgesModel::class.java).data.badges
        // Step Starter has its first two levels dated to the 12000-step day and its third not yet
        // reached. Runner has only its first level, dated to the run.
        assertEquals(listOf("Step Starter", "Runner"), badges.map { it.badgeName })
        assertEquals(listOf("2024-05-02T00:00:00.000Z", "2024-05-02T00:00:00.000Z", null),
            badges[0].badgeLevels.map { it.obtainedDate })
        assertEquals(listOf("2024-05-03T00:00:00.000Z", null, null), badges[1].badgeLevels.map { it.obtainedDate })
        // The cached rank string parses to rank 1.
        assertEquals(1, Gson().fromJson(LeaderBoardDataUtiils.getMyRank(context), MyRankModel::class.java).data.rank)
    }
}
