package prompt

import com.telteto.onelogin.model.PromptValue

/**
 * The prompt values to send with a login: this one alone.
 */
fun PromptValue.toPrompt(): List<PromptValue> = listOf(this)
