/*
 * Optional start and end dates, both null by default; nothing here requires start before end.
 */
package app.common.result

import java.time.LocalDate

data class DateSelection(val startDate: LocalDate? = null, val endDate: LocalDate? = null)
