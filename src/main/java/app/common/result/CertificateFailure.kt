/*
 * Stateless ApiFailure singleton; it has no fields, so every reference is one instance.
 */
package app.common.result

object CertificateFailure : ApiFailure()
