package app.analytics;

import android.os.Bundle;

import measurement.MeasurementApi;

/*
 Responsable de escuchar un evento y procesarlo para el análisis.
- implements -> Observador
- FilteredEventTracker -> Observable
 */
public final class FilteredEventListener implements MeasurementApi.OnEventListener
{

    public final FilteredEventTracker tracker;

    /**
     * Constructor de la clase.
     *
     * @param tracker {@link FilteredEventTracker} Manejador de eventos
     */
    public FilteredEventListener( FilteredEventTracker tracker )
    {

        this.tracker = tracker;
    }

    /**
     * Cuando recibe el evento, verifica si está en el conjunto de eventos permitidos antes de procesarlo, si no,
     * no lo procesa.
     *
     * @param event {@link String} nombre del evento a trackear
     */
    @Override
    public final void onEvent( String region, String event, Bundle params, long timestampInMillis )
    {

        if (!tracker.allowedEvents.contains(event))
        {
            return;
        }

        Bundle bundle = new Bundle();
        // Only the mapped event name is sent on. The region, params and timestamp are discarded.
        bundle.putString("events", EventNames.mapEventName(event));
        // Message code 2 marks a filtered-event message on the shared sink.
        FilteredEventTracker.getSink(tracker).onMessage(2, bundle);
    }
}
