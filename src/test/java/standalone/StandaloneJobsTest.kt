/*
 * Tests standalone helpers with no shared fixture: each object is built directly and called once
 * per case. The cases cover codec-string parsing and joining, image format sniffing and reading,
 * URI and value mapping, credential and platform accessors, and value providers. Inputs are built
 * in place from bytes, URIs, intents and bundles, and outputs are compared exactly.
 */
package standalone

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Insets
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.accessibility.AccessibilityNodeInfo
import android.window.BackEvent
import androidx.credentials.PasswordCredential
import androidx.window.layout.h_2
import app.dispatch.Defaults
import app.dispatch.LazyVariant
import app.dispatch.Placeholder
import app.dispatch.ProviderFactory
import app.image.ImageFormatExtractor
import app.uri.ValueMapper
import buffer.BitReader
import keychain.KeyStoreManager
import lazy.LazyInstance
import media.PeekableInput
import media.ReadPosition
import media.ReaderOutput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.PlatformApiCompat
import sort.ColumnOrder
import window.insets.WindowInsetsProvider
import zentato.ZentaToAdapter

@RunWith(RobolectricTestRunner::class)
class StandaloneJobsTest {
    /**
     * Copies up to four bytes into a four-byte BitReader and returns the ALIAS of the parsed
     * result, or null when parsing gives null.
     */
    private fun codec(vararg bytes: Int): String? {
        val reader = BitReader(4)
        bytes.forEachIndexed { i, b -> reader.data[i] = b.toByte() }
        return KeyStoreManager.parseCodecString(reader)?.ALIAS
    }

    @Test
    fun joinAndCodecStrings() {
        // join renders each element with toString, so 3 becomes "3". It gives "" for an empty list
        // and throws NullPointerException on a null element.
        val manager = KeyStoreManager(", ", 2)
        assertEquals("a, b, 3", manager.join(listOf("a", "b", 3)))
        assertEquals("", manager.join(emptyList<Any>()))
        assertThrows(NullPointerException::class.java) { manager.join(listOf("a", null)) }
        // Only the third and fourth bytes vary between cases; the 0x0C case has no codec string
        // and gives null.
        assertEquals("dvhe.05.06", codec(0, 0, 0x0A, 0x30))
        assertEquals("dvav.09.33", codec(0, 0, 0x13, 0x08))
        assertEquals("dav1.10.00", codec(0, 0, 0x14, 0x00))
        assertNull(codec(0, 0, 0x0C, 0x30))
    }

    private fun ascii(vararg parts: String) = parts.joinToString("").toByteArray(Charsets.ISO_8859_1)

    /**
     * Variant 0 accepts only the avif brand, 1 only the heic brand, and 2 a RIFF header with WEBP.
     * Reading with variant 2 hands the whole input to the output as one image/webp sample and then
     * returns -1.
     */
    @Test
    fun imageFormatsSniffTheirOwnBrandAndReadOneSample() {
        val avif = ascii("\u0000\u0000\u0000\u0018", "ftyp", "avif", "rest")
        val heic = ascii("\u0000\u0000\u0000\u0018", "ftyp", "heic")
        val webp = ascii("RIFF", "\u0000\u0000\u0000\u0000", "WEBP")
        assertTrue(ImageFormatExtractor(0).sniff(PeekableInput(avif)))
        assertFalse(ImageFormatExtractor(0).sniff(PeekableInput(heic)))
        assertTrue(ImageFormatExtractor(1).sniff(PeekableInput(heic)))
        assertTrue(ImageFormatExtractor(2).sniff(PeekableInput(webp)))
        assertFalse(ImageFormatExtractor(2).sniff(PeekableInput(avif)))

        val samples = ArrayList<Pair<String, ByteArray>>()
        val extractor = ImageFormatExtractor(2)
        extractor.init(ReaderOutput { mime, data -> samples.add(mime to data) })
        extractor.seek(0, 0)
        assertEquals(-1, extractor.read(PeekableInput(webp), ReadPosition()))
        assertEquals("image/webp", samples.single().first)
        assertTrue(webp.contentEquals(samples.single().second))
    }

    @Test
    fun valueMapperKinds() {
        val vk = Uri.parse("app://cb?status=0&error_code=5&error_msg=denied")
        val oauth = Uri.parse("app://cb?error=access_denied&error_description=no")
        // Variant 5 takes the error pair from either error_code and error_msg, or error and
        // error_description. Variant 6 is true only when the URI carries such an error. Variant 4
        // gives the URI string, 10 formats a media_type selection, 13 orders with lowercase asc
        // from a ColumnOrder, and 14 with uppercase DESC from a map.
        assertEquals("app://cb?x=1", ValueMapper(4)(Uri.parse("app://cb?x=1")))
        assertEquals(Pair("5", "denied"), ValueMapper(5)(vk))
        assertEquals(Pair("access_denied", "no"), ValueMapper(5)(oauth))
        assertEquals(true, ValueMapper(6)(oauth))
        assertEquals(false, ValueMapper(6)(Uri.parse("app://cb?code=1")))
        assertEquals("media_type = 3", ValueMapper(10)(3))
        assertEquals("title asc", ValueMapper(13)(ColumnOrder("title", true)))
        assertEquals("size DESC", ValueMapper(14)(mapOf("column" to "size", "isAsc" to false)))
        assertNull(ValueMapper(0)(vk))
        assertEquals("?", ValueMapper(7)(vk))
        assertEquals(true, ValueMapper(11)(null))
    }

    /**
     * An intent with the platform exception extra becomes an exception that keeps its type and
     * message. An intent with the response extra becomes an androidx PasswordCredential built from
     * the bundle's id and password. Intents without either extra give null.
     */
    @Test
    fun credentialIntentsBecomeAndroidxCredentials() {
        val failure = Intent().putExtra(
            "android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION",
            android.credentials.GetCredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", "none")
        )
        val exception = PlatformApiCompat.getCredentialException(failure)!!
        assertEquals("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", exception.type)
        assertEquals("none", exception.message)

        val data = Bundle().apply {
            putString("androidx.credentials.BUNDLE_KEY_ID", "ada")
            putString("androidx.credentials.BUNDLE_KEY_PASSWORD", "pw")
        }
        val response = Intent().putExtra(
            "android.service.credentials.extra.GET_CREDENTIAL_RESPONSE",
            android.credentials.GetCredentialResponse(android.credentials.Credential("android.credentials.TYPE_PASSWORD_CREDENTIAL", data))
        )
        val credential = PlatformApiCompat.getCredentialResponse(response)!!.credential as PasswordCredential
        assertEquals("ada" to "pw", credential.id to credential.password)

        assertNull(PlatformApiCompat.getCredentialException(Intent()))
        assertNull(PlatformApiCompat.getCredentialResponse(Intent()))
    }

    /**
     * Each PlatformApiCompat accessor returns the platform object's own value unchanged, such as
     * touch 3 and 4 and progress 0.5 from the back event.
     */
    @Test
    fun platformPassThroughsAtSdk35() {
        val back = BackEvent(3f, 4f, 0.5f, BackEvent.EDGE_RIGHT)
        assertEquals(listOf(3f, 4f, 0.5f), listOf(PlatformApiCompat.getTouchX(back), PlatformApiCompat.getTouchY(back), PlatformApiCompat.getProgress(back)))
        assertEquals(BackEvent.EDGE_RIGHT, PlatformApiCompat.getSwipeEdge(back))
        val node = AccessibilityNodeInfo()
        node.containerTitle = "list"
        assertEquals("list", PlatformApiCompat.getContainerTitle(node))
        assertFalse(PlatformApiCompat.isAccessibilityDataSensitive(node))
        PlatformApiCompat.disableShareIdentity(ActivityOptions.makeBasic())

        val context = RuntimeEnvironment.getApplication()
        assertTrue(WindowInsetsProvider.currentInsets(context).insets != null)
        val builder = WindowInsets.Builder()
        com.google.firebase.crashlytics.internal.common.h_2.p(builder, WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
        assertEquals(24, builder.build().getInsets(WindowInsets.Type.statusBars()).top)
        com.google.firebase.crashlytics.internal.common.h_2.n(View(context))
        assertTrue(ZentaToAdapter(h_2()).consumerAdapter != null)
    }

    /**
     * Each invocation builds a new value. Variant 2 yields LazyVariant 2, and 7 yields LazyVariant
     * 5. Variant 5 is checked over 20 calls to stay at or above 65536. Variant 9 maps every
     * CharDirectionality by its numeric value, so key 1 is RIGHT_TO_LEFT.
     */
    @Test
    fun providerFactoryBuildsAFreshValueForEachVariant() {
        val variant = ProviderFactory(2)
        assertEquals(2, (variant() as LazyVariant).variant)
        assertNotSame(variant(), variant())
        assertEquals(5, (ProviderFactory(7)() as LazyVariant).variant)
        assertTrue(ProviderFactory(4)() is LazyInstance)
        repeat(20) { assertTrue((ProviderFactory(5)() as Int) >= 65536) }
        val directionalities = ProviderFactory(9)() as Map<*, *>
        assertEquals(CharDirectionality.RIGHT_TO_LEFT, directionalities[1])
        assertEquals(CharDirectionality.values().size, directionalities.size)
        assertSame(Placeholder.INSTANCE, Defaults.DEFAULT_WINDOW)
    }
}
