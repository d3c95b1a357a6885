/*
 * Renders the bomb-mode options as rows of a lazy list: invoking the class with a LazyListScope
 * adds one row per entry of viewModel.options. Each row checks whether its index is in
 * viewModel.eliminated and derives its alpha, scale, background, strike-through and cross mark
 * from that flag. Taps send the index to viewModel.onOptionTapped, and eliminated rows are not
 * clickable. The caller supplies the danger flag and pulse state, which make active rows pulse.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * pulse is held as a State, so its value is read inside each row's composition.
 */
internal class BombPlayingListContent(
    private val viewModel: BombModeViewModel,
    private val danger: Boolean,
    private val pulse: State<Float>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val options = viewModel.options
        lazyColumn.itemsIndexed(
            items = options,
        ) { i, opt ->
            val eliminated = viewModel.eliminated.contains(i)
            // Alpha animates between 0.45 for eliminated rows and 1 for active ones, so an
            // elimination fades the row instead of jumping.
            val alpha by animateFloatAsState(
                targetValue = if (eliminated) 0.45f else 1f,
                label = "optAlpha",
            )
            // En peligro, las opciones activas laten al ritmo del pulso
            val scale by animateFloatAsState(
                targetValue =
                    when {
                        // Eliminated is checked first, so eliminated rows stay at 0.98 even while
                        // danger is true.
                        eliminated -> 0.98f
                        // Active rows in danger target the current pulse.value, and
                        // animateFloatAsState eases toward each new value.
                        danger -> pulse.value
                        else -> 1f
                    },
                label = "optScale",
            )
            val background =
                if (eliminated) MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f)
                else MaterialTheme.colorScheme.surfaceVariant
            // alpha comes after background in the chain, so it fades only the contents, while the
            // background dims through its own 0.55 copy.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // Scaling in graphicsLayer happens at draw time, so the pulse does not
                        // change the row's measured size or move neighbouring rows.
                        scaleX = scale
                        scaleY = scale
                    }
                    .clip(RoundedCornerShape(14.dp))
                    .background(background)
                    .clickable(enabled = !eliminated) { viewModel.onOptionTapped(i) }
                    .padding(horizontal = 12.dp, vertical = 12.dp)
                    .alpha(alpha),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(28.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = optionLabel(i), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.size(12.dp))
                // The 1f weight gives the text the remaining width, which keeps the cross at the
                // row's end.
                Text(text = opt.text, modifier = Modifier.weight(1f), textDecoration = if (eliminated) TextDecoration.LineThrough else null)
                AnimatedVisibility(visible = eliminated, enter = fadeIn(), exit = fadeOut()) {
                    Text(text = "✕")
                }
            }
        }
    }
}
