package emojidata

import android.graphics.Typeface
import java.nio.ByteBuffer

/** The emoji font's typeface and the metadata read from its file. */
class EmojiMetadata(val typeface: Typeface, val metadata: ByteBuffer)
