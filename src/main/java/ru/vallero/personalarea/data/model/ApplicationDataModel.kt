/*
 * Holds shared app data in one mutable object: the account, news and appeal-type lists, client
 * info, and sign-up state. Each list property reads and writes a private backing list. reset
 * empties those three lists but keeps client info and the sign-up fields.
 */
package ru.vallero.personalarea.data.model

import ru.vallero.personalarea.data.rdo.SignUpRdo

data class ApplicationDataModel(
    private var _accounts: MutableList<AccountModel> = mutableListOf(),
    private var _news: MutableList<NewsModel> = mutableListOf(),
    private var _appealTypes: MutableList<AppealTypeModel> = mutableListOf(),
    private var _clientInfo: ClientInfoModel? = null,
    var signUpRdo: SignUpRdo? = null,
    var signUpId: String? = null,
) {
    // A null value leaves the current list in place
    var accounts: MutableList<AccountModel>?
        set(value) {
            if (value != null) {
                _accounts = value
            }
        }
        get() {
            return _accounts
        }

    var news: MutableList<NewsModel>?
        set(value) {
            if (value != null) {
                _news = value
            }
        }
        get() {
            return _news
        }

    var appealTypes: MutableList<AppealTypeModel>?
        set(value) {
            if (value != null) {
                _appealTypes = value
            }
        }
        get() {
            return _appealTypes
        }

    val clientInfo: ClientInfoModel?
        get() {
            return _clientInfo
        }

    /**
     * The client info property has no public setter, so this is the only way to change it after
     * construction, and it cannot clear it to null.
     */
    fun setClientInfo(clientInfo: ClientInfoModel) {
        _clientInfo = clientInfo
    }

    fun reset() {
        _accounts = mutableListOf()
        _news = mutableListOf()
        _appealTypes = mutableListOf()
    }

    fun removeAccount(id: String) {
        // Removes every account with a matching id, not just the first.
        _accounts.removeIf { it -> it.id == id }
    }
}
