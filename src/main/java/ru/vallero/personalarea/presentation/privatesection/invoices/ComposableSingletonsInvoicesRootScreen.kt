/*
 * Holds shared composable lambdas for the invoices screens: a top spacer for a lazy list, the
 * pay-button caption and two preview contents. The invoice preview takes its data from mock JSON
 * rather than a live source.
 */
package ru.vallero.personalarea.presentation.privatesection.invoices

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.gson.Gson

import ru.vallero.personalarea.common.Mock
import ru.vallero.personalarea.data.dto.InvoicesListDto

// Shared composable lambda instances used by InvoicesRootScreen.
object ComposableSingletonsInvoicesRootScreen {
    /**
     * Adds an 8 dp vertical gap as a lazy list item above the first invoice.
     */
    @JvmField
    internal val listTopSpacer: @Composable LazyItemScope.() -> Unit = @Composable fun LazyItemScope.() {
        Spacer(modifier = Modifier.height(8.dp))
    }
    /**
     * Takes a RowScope receiver so it fits a row-scoped content slot; the styling matches the
     * add-account button caption.
     */
    @JvmField
    internal val payButtonLabel: @Composable RowScope.() -> Unit = @Composable fun RowScope.() {
        Text(
            text = "Оплатить",
            color = Color.White,
            textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge
        )
    }
    /**
     * Renders the root invoices screen in a preview with null as its only argument.
     */
    @JvmField
    internal val invoicesRootPreviewContent: @Composable () -> Unit = {
        InvoicesRootScreen(null)
    }
    /**
     * Each run builds a new Gson and parses Mock.bill() into InvoiceItemDto, then passes its model
     * to InvoiceView. Any field missing from the mock JSON stays at the DTO's default, so the
     * preview only shows what the mock supplies.
     */
    @JvmField
    internal val invoicePreviewContent: @Composable () -> Unit = {
        InvoiceView(model = Gson().fromJson(Mock.bill(), InvoicesListDto.InvoiceItemDto::class.java).model)
    }
}
