/*
 * Turns a content URI into a read-only, memory-mapped buffer, or null when the file can't be
 * opened.
 */
package loader

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/** Maps a provider's file into memory. */
object FileMapper {
    /** The file's bytes, mapped read-only, or null when it can't be opened. */
    @JvmStatic
    fun mapFile(context: Context, uri: Uri): ByteBuffer? =
        try {
            // A null descriptor from the resolver also yields null. use closes the descriptor when
            // the block ends; the mapping stays valid after that, because a mapped buffer does not
            // depend on the channel staying open.
            context.contentResolver.openFileDescriptor(uri, "r")?.use {
                val channel = FileInputStream(it.fileDescriptor).channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        } catch (e: IOException) {
            null
        }
}
