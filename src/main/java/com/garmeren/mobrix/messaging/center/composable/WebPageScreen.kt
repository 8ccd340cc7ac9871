/*
 * Shows an HTML message body inside a WebView embedded in Compose, styled with the current theme
 * colors. The theme colors become CSS hex strings, a style block with a bundled font goes before
 * the body, and the result is loaded with the asset folder as base URL.
 */
package com.garmeren.mobrix.messaging.center.composable

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.util.Locale
import kotlin.text.Charsets

@Composable
internal fun WebPageScreen(body: String, modifier: Modifier) {
    val fontColor = getRgbColor(UnifiedDesignSystemTheme.colors.tintSecondary)
    val linkColor = getRgbColor(UnifiedDesignSystemTheme.colors.tintOnInfo)

    AndroidView(factory = { context ->
        WebView(context).apply {
            setBackgroundColor(Color.Transparent.toArgb())
            // The asset base URL lets the relative font path in the style block resolve to
            // fonts/amalia_regular.otf in the app's assets.
            loadDataWithBaseURL(
                "file:///android_asset/",
                getStyledFont(
                    html = body,
                    color = fontColor,
                    linkColor = linkColor,
                ),
                "text/html",
                Charsets.UTF_8.name(),
                null,
            )
        }
    }, modifier = modifier)
}

// CSS hex color without the alpha channel
private fun getRgbColor(color: Color): String {
    // Masking drops the alpha byte, so 0x80336699 becomes "#336699".
    return "#%06X".format(0xFFFFFF and color.toArgb())
}

private fun getStyledFont(html: String, color: String, linkColor: String): String {
    // Lowercasing makes the check case-insensitive, but only the bare tag "<body>" counts, not one
    // with attributes.
    val hasBody = html.lowercase(Locale.getDefault()).contains("<body>")
    val hasClosedBody = html.lowercase(Locale.getDefault()).contains("</body>")

    val font = """
        <style type="text/css">
            @font-face {
                font-family: AmaliaRegularFont; 
                src: url('fonts/amalia_regular.otf')
            }
            body {
                font-family: AmaliaRegularFont;
                font-size: 16;
                text-align: justify; 
                color: $color 
            }
            a {
              color: $linkColor
            }
        </style>
    """.trimIndent()

    return buildString {
        append(font)
        // Body tags are added only when missing, so the content always ends up wrapped in one body
        // element.
        append(if (hasBody) "" else "<body>")
        append(html)
        append(if (hasClosedBody) "" else "</body>")
    }
}
