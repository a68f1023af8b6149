package unnamed;

public interface ProtoOrBuilder extends ProtoContract {
}
