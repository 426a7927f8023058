/*
 * Each constant carries its lowercase protocol string in value.
 */
package com.telteto.onelogin.model

enum class PromptValue(val value: String) {
    NONE("none"),

    LOGIN("login"),

    CONSENT("consent"),

    SELECT_ACCOUNT("select_account");
}
