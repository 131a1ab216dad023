/*
 * Checks under Robolectric that CityAppService, reached by reflection as a router would reach it,
 * carries its route path and builds with no arguments. It must return three distinct drawable ids
 * that resolve in the app's resources, and supply its hybrid-action and clipboard services.
 */
package com.dortefen.application

import com.dortefen.activity.command.ClipboardCommandService
import com.dortefen.platformservice.mix.AppMixService
import com.dortefen.wbrouter.annotation.RoutePath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CityAppServiceTest {

    /** The platform's part: find the service by its route, load its icons, take its services. */
    @Test
    fun platformFindsServiceByRouteAndLoadsItsIcons() {
        val cls = CityAppService::class.java
        assertEquals("/core/appservice", cls.getAnnotation(RoutePath::class.java)!!.value)
        // The cast fails if the class stops implementing AppMixService, and newInstance fails
        // without a no-argument constructor.
        val service = cls.getDeclaredConstructor().newInstance() as AppMixService
        val context = RuntimeEnvironment.getApplication()
        val icons = listOf(service.getInpushNotifyNotificationIcon(true),
            service.getInpushNotifyNotificationIcon(false), service.appBottomLogoResId)
        assertEquals(listOf(2131240016, 2131240017, 2131240687), icons)
        assertEquals(3, icons.toSet().size)
        for (id in icons) {
            assertNotNull(context.getDrawable(id))
        }
        assertNotNull(context.getDrawable(service.appAboutLogoResId))
        assertTrue(service.hybridActionMixService is AppHybridActionService)
        assertTrue(service.clipboardMixService is ClipboardCommandService)
        // Two reads of the property are unequal, so each read returns a distinct object.
        assertNotEquals(service.hybridActionMixService, service.hybridActionMixService)
    }
}
