/*
 * Callback that PDFEventHelper invokes for each PDF event, with nullable url, type and caption.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils.pdfEventHelper

interface PDFEventObserver {
    fun onPDFEvent(url: String?, type: String?, caption: String?)
}
