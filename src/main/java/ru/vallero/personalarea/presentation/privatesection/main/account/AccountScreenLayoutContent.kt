/*
 * Shows the account screen's scrollable body inside a ConstraintLayout, tied to the header
 * reference. The counters list, view models, account id, state and callbacks are all passed to
 * accountListContent, which builds the rows. Nothing is composed until counters is non-null.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.CounterModel
import ru.vallero.personalarea.presentation.privatesection.RootViewModel

/**
 * Must be called inside a ConstraintLayout, because constrainAs and both references come from that
 * scope.
 */
@Composable
private fun ConstraintLayoutScope.AccountScreenLayoutContent(
    counters: List<CounterModel>?,
    body: ConstrainedLayoutReference,
    header: ConstrainedLayoutReference,
    rootViewModel: RootViewModel,
    onShowCounterInfo: (CounterModel) -> Unit,
    viewModel: AccountViewModel,
    accountId: String,
    state: AccountState,
    onShowAdditionalInfo: (String, AdditionalInfoType) -> Unit
) {
    // A null list skips the column entirely, while an empty list still composes an empty column.
    counters?.let {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(body) {
                    // The body is positioned against the header by constrainBodyToHeader, and
                    // fillMaxWidth only sets its width.
                    AccountContentConstraints(header).invoke(this)
                },
            content = AccountListContent(
                counters = it,
                rootViewModel = rootViewModel,
                onShowCounterInfo = onShowCounterInfo,
                viewModel = viewModel,
                accountId = accountId,
                state = state,
                onShowAdditionalInfo = onShowAdditionalInfo
            )
        )
    }
}
