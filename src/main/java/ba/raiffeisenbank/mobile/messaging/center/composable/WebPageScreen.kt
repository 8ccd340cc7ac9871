/*
 * Renders an HTML message body inside an Android WebView that is embedded in Compose. The body is
 * wrapped in body tags when they are missing, and it is prefixed with a CSS block. That CSS sets a
 * bundled font and uses the theme's secondary tint for text and its info tint for links.
 */
package ba.raiffeisenbank.mobile.messaging.center.composable

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.util.Locale

/**
 * Composable to load web page from body
 *
 * @param body body String of web page in html format
 */
@Composable
fun WebPageScreen(body: String, modifier: Modifier) {
    // Both colours are read from the theme during composition and converted to "#RRGGBB" strings,
    // so they can be placed directly into the CSS.
    val textColor = getRgbColor(UnifiedDesignSystemTheme.colors.tintSecondary)
    val linkColor = getRgbColor(UnifiedDesignSystemTheme.colors.tintOnInfo)

    // The factory runs only when the view is created, and no update block is given, so a later
    // change to body or to the theme colours does not reload the page.
    AndroidView(
        factory = {
            WebView(it).apply {
                // A transparent background lets the Compose content behind the WebView show
                // through.
                this.setBackgroundColor(Color.Transparent.toArgb())
                // The asset base URL lets the relative url('fonts/amalia_regular.otf') in the CSS
                // resolve to the app's asset folder.
                loadDataWithBaseURL(
                    "file:///android_asset/",
                    getStyledFont(body, textColor, linkColor),
                    "text/html",
                    Charsets.UTF_8.name(),
                    null
                )
            }
        },
        modifier = modifier
    )
}

/**
 * Masking with 0xffffff drops the alpha byte. For example, opaque red 0xFFFF0000 becomes 0xFF0000,
 * which formats as "#FF0000".
 */
private fun getRgbColor(color: Color) = String.format("#%06X", 0xffffff and color.toArgb())

private fun getStyledFont(body: String, textColor: String, linkColor: String): String {
    // The check lowercases the body, so "<BODY>" also counts as present. Only the exact tag text
    // is matched.
    val addBodyStart = if (!body.lowercase(Locale.getDefault()).contains("<body>"))
        "<body>" else ""
    val addBodyEnd = if (!body.lowercase(Locale.getDefault()).contains("</body>"))
        "</body>" else ""
    val css = """
        <style type="text/css">
            @font-face {
                font-family: AmaliaRegularFont; 
                src: url('fonts/amalia_regular.otf')
            }
            body {
                font-family: AmaliaRegularFont;
                font-size: 16;
                text-align: justify; 
                color: $textColor 
            }
            a {
              color: $linkColor
            }
        </style>
    """.trimIndent()
    val lBody = "$addBodyStart$body$addBodyEnd"
    // The style block comes before the body, so the rules apply to all of its content.
    return "$css$lBody"
}
