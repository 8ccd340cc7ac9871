package com.garmeren.mobrix.design.containers

import android.widget.Toast
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DEMO_TEXT_VERY_LONG
import kotlinx.coroutines.delay

@Preview
@Composable
fun BrandedHeaderPreview() {
    UnifiedDesignSystemTheme {
        Surface(
                color = UnifiedDesignSystemTheme.colors.surfaceBaseline
        ) {
            // With icons shown, the automatic back navigation never runs.
            BrandedHeaderContentPreview(true, {})
        }
    }
}

@Composable
fun BrandedHeaderContentPreview(showIcons: Boolean, onBackPressed: () -> Unit) {
    // Without icons, navigate back automatically after a short delay
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this starts once on entering composition; later changes to showIcons
        // or onBackPressed do not restart it and the first captured values are used.
        if (!showIcons) {
            // Leaving composition within these 2000 ms cancels the delay, so onBackPressed is not
            // called.
            delay(2000)
            onBackPressed.invoke()
        }
    }

    // Read here because onClick is not composable and cannot read CompositionLocals itself.
    val context = LocalContext.current

    ScaffoldUDS(
            hasContentScroll = true,
            alignment = Alignment.TopStart,
            topBar = BrandedHeaderUDS(
                    icon = R.drawable.ui_ic_raiffeisen,
                    backAction = if (showIcons) backArrowAppBarAction(onBackPressed) else null,
                    nextAction = if (showIcons) BarAction.IconBarAction(
                            R.drawable.ui_ic_info_filled,
                            "ifDesc",
                            onClick = {
                                Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                            }
                    ) else null
            )
    ) {
        Text(
                text = DEMO_TEXT_VERY_LONG,
                style = UnifiedDesignSystemTheme.typography.body1,
                textAlign = TextAlign.Justify
        )
    }
}
