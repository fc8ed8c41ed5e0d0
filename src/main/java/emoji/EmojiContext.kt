package emoji

import android.content.Context

/** The context that EmojiCompat loads its font in. */
class EmojiContext(val context: Context)
