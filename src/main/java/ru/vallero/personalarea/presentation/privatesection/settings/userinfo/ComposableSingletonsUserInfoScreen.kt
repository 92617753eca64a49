/*
 * Holds the reusable composable pieces of a read-only user profile screen: five label and field
 * pairs plus a preview entry. Each field lambda reads one property of clientInfo from the
 * application-wide SakhaApplication.applicationData when it composes, and passes its paired label
 * lambda as the OutlinedTextField label. The field lambdas extend LazyItemScope, so they can only
 * be invoked as item content inside a lazy list. Every field is disabled and has an empty
 * onValueChange, so nothing typed reaches the stored data. The disabled colors keep the text black
 * on a white container instead of the default dimmed look. Values only appear once clientInfo has
 * been set.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.userinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite

/**
 * Being an object, its lambdas are created once, on first access, and every caller shares the same
 * instances, so none of them holds per-call state.
 */
object ComposableSingletonsUserInfoScreen {
    /**
     * The label has no LazyItemScope receiver, which lets it match the label parameter type of
     * OutlinedTextField, () -> Unit; all five labels share the same colour and bodySmall style, so
     * a style change has to be repeated in each.
     */
    internal val lastNameLabel: @Composable () -> Unit = { Text( "Фамилия", color = NeutralBlack, style = MaterialTheme.typography.bodySmall) }
    /**
     * A null clientInfo (not loaded yet) leaves the field empty rather than showing "null". The
     * same holds for every field below.
     */
    internal val lastNameField: @Composable LazyItemScope.() -> Unit = {
        OutlinedTextField(
            value = SakhaApplication.applicationData.clientInfo?.lastName ?: "",
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            enabled = false,
            readOnly = false,
            label = lastNameLabel,
            isError = false,
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = TextFieldDefaults.colors(
                disabledTextColor = NeutralBlack,
                disabledContainerColor = NeutralWhite
            )
        )
    }

    /**
     * Label for the given-name field; keep its Text arguments in step with the other labels so the
     * column looks uniform.
     */
    internal val firstNameLabel: @Composable () -> Unit = { Text( "Имя", color = NeutralBlack, style = MaterialTheme.typography.bodySmall) }
    /**
     * Same layout as the surname field, reading firstName and labelled by firstNameLabel.
     */
    internal val firstNameField: @Composable LazyItemScope.() -> Unit = {
        OutlinedTextField(
            value = SakhaApplication.applicationData.clientInfo?.firstName ?: "",
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            enabled = false,
            readOnly = false,
            label = firstNameLabel,
            isError = false,
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = TextFieldDefaults.colors(
                disabledTextColor = NeutralBlack,
                disabledContainerColor = NeutralWhite
            )
        )
    }

    /**
     * Label for the patronymic field, passed as the label slot of secondNameField below.
     */
    internal val secondNameLabel: @Composable () -> Unit = { Text( "Отчество", color = NeutralBlack, style = MaterialTheme.typography.bodySmall) }
    /**
     * Same layout, reading secondName and labelled by secondNameLabel.
     */
    internal val secondNameField: @Composable LazyItemScope.() -> Unit = {
        OutlinedTextField(
            value = SakhaApplication.applicationData.clientInfo?.secondName ?: "",
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            enabled = false,
            readOnly = false,
            label = secondNameLabel,
            isError = false,
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = TextFieldDefaults.colors(
                disabledTextColor = NeutralBlack,
                disabledContainerColor = NeutralWhite
            )
        )
    }

    /**
     * Label for the phone field; the phone value under it is read as a plain string from
     * clientInfo, so the label carries no format hint.
     */
    internal val phoneLabel: @Composable () -> Unit = { Text( "Телефон", color = NeutralBlack, style = MaterialTheme.typography.bodySmall) }
    /**
     * Same layout, reading phone and labelled by phoneLabel. The value is shown as stored, with no
     * formatting applied.
     */
    internal val phoneField: @Composable LazyItemScope.() -> Unit = {
        OutlinedTextField(
            value = SakhaApplication.applicationData.clientInfo?.phone ?: "",
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            enabled = false,
            readOnly = false,
            label = phoneLabel,
            isError = false,
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = TextFieldDefaults.colors(
                disabledTextColor = NeutralBlack,
                disabledContainerColor = NeutralWhite
            )
        )
    }

    /**
     * The longest label text; singleLine on the field applies to the value and not to this label,
     * so on a narrow screen the label may need its own overflow handling if it is changed.
     */
    internal val emailLabel: @Composable () -> Unit = { Text( "Электронная почта", color = NeutralBlack, style = MaterialTheme.typography.bodySmall) }
    /**
     * Same layout, reading email and labelled by emailLabel.
     */
    internal val emailField: @Composable LazyItemScope.() -> Unit = {
        OutlinedTextField(
            value = SakhaApplication.applicationData.clientInfo?.email ?: "",
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            enabled = false,
            readOnly = false,
            label = emailLabel,
            isError = false,
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = TextFieldDefaults.colors(
                disabledTextColor = NeutralBlack,
                disabledContainerColor = NeutralWhite
            )
        )
    }

    /**
     * rememberNavController keeps one controller across recompositions of this lambda, so
     * UserInfoScreen can be rendered on its own without a caller supplying navigation; the fields
     * inside still read the same shared applicationData, so they stay empty unless clientInfo is
     * set.
     */
    internal val userInfoScreenPreview: @Composable () -> Unit = {
        UserInfoScreen(rememberNavController())
    }

}
