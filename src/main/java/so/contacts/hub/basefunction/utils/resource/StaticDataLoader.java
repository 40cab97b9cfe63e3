package so.contacts.hub.basefunction.utils.resource;

public class StaticDataLoader {
}
