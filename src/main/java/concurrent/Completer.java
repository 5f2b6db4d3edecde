package concurrent;

// A futures.ResultCompleter too, since the futures made for TaskRunner kinds 2 and 24 are completed through that name.
public class Completer extends futures.ResultCompleter {
}
