package app.analytics;

import java.util.HashSet;
import java.util.Set;

import connector.AnalyticsBridge;
import measurement.MeasurementApi;

/*
    Es responsable de:
    1- Crear y registrar el Escuchador de eventos.
    2- guardar todo los tipos de eventos que son importantes trackear.
    3- Transmitir eventos para ser trackeados.
 */
public final class FilteredEventTracker
{

    public final AnalyticsBridge.MessageListener  sink;

    // Este objeto es donde se genera el evento.
    public final MeasurementApi eventSource;

    // Este objeto solo se encarga de escuchar eventos de una fuente concreta.(no produce eventos, solo los recepta)
    public final FilteredEventListener listener;

    // Conjunto de eventos interesantes
    public final Set allowedEvents;

    /**
     * Construye una instancia de la clase.
     *
     * @param eventSource {@link MeasurementApi} Fuente de los eventos a tracker
     * @param sink              {@link AnalyticsBridge.MessageListener} Transmisión de los eventos a tracker
     */
    public FilteredEventTracker( MeasurementApi eventSource, AnalyticsBridge.MessageListener sink )
    {

        this.sink = sink;
        this.eventSource = eventSource;
        // The listener is built before registration so that it exists once events start arriving.
        this.listener = new FilteredEventListener(this);

        // From this point events can reach the listener, and the allowed set is still unassigned.
        // An event delivered during the constructor would meet a null set.
        this.eventSource.registerOnEventListener(listener);

        // Starts empty, so every event is rejected until names are added.
        allowedEvents = new HashSet();
    }


    /**
     * Obtiene la transmisión de eventos.
     *
     * @param tracker {@link FilteredEventTracker} Manejador de eventos
     * @return {@link AnalyticsBridge.MessageListener} Transmisión de los eventos
     */
    public static AnalyticsBridge.MessageListener getSink( FilteredEventTracker tracker )
    {

        return tracker.sink;
    }


}
