package app.model;

/**
 * Posted on the default EventBus by the guide's next button; GuidePagerActivity then shows the
 * next page. It carries nothing beyond its type.
 */
public class Placeholder {
}
