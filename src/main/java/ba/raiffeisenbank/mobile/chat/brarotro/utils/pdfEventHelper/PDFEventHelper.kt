/*
 * Keeps one process-wide list of PDFEventObserver instances and forwards each notifyObservers
 * call, with its url, type and caption, to every registered observer in registration order.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils.pdfEventHelper

object PDFEventHelper {
    private val observers = mutableListOf<PDFEventObserver>()
    fun register(observer: PDFEventObserver) {
        observers.add(observer)
    }

    fun unregister(observer: PDFEventObserver) {
        observers.remove(observer)
    }

    fun notifyObservers(url: String?, type: String?, caption: String?) {
        observers.forEach { it.onPDFEvent(url, type, caption) }
    }
}
