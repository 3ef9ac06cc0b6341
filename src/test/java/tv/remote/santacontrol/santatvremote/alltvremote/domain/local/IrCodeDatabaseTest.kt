package tv.remote.santacontrol.santatvremote.alltvremote.domain.local

import app.firetv2.RemoteConnectionManager
import app.remote.RemoteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/**
 * The IR remote finds its codes in the prepackaged database: the power buttons of a brand's
 * remotes, then every button of the remote picked, each with timings sendIR can split.
 */
@RunWith(RobolectricTestRunner::class)
class IrCodeDatabaseTest {

    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    // Room refuses database work on the main thread.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun powerCodesThenTheChosenRemotesButtons() {
        val dao = MyExternalAppDataBase.getInstance(RuntimeEnvironment.getApplication()).getExternalDBDao()
        val powers = offMain { dao.getRemoteEntitiesPowers("LG", "TV") }!!
        assertTrue(powers.isNotEmpty())
        assertTrue(powers.all { it.code == "Power" && it.manufacturer.equals("LG", true) })
        val remote = powers.first().brand!!
        val buttons = offMain { dao.getRemoteEntities("LG", "TV", remote) }!!
        assertEquals(setOf(remote), buttons.map { it.brand }.toSet())
        assertTrue(buttons.all { b -> b.label!!.split(",").all { it.trim().toInt() > 0 } })
    }

    @Test
    fun everyDeviceCategoryListsBrandsWithPowerCodes() {
        val repository = GlobalContext.get().get<RemoteConnectionManager>()
        for (type in RemoteType.values()) {
            val brands = offMain { repository.getBrandsForRemote(false, type) }
            assertTrue(type.name, brands.isNotEmpty())
            for (brand in brands) assertTrue(brand.name, offMain { repository.getRemotePowers(brand.name, type) }!!.isNotEmpty())
        }
    }
}
