package unnamed;

public final class AppStrings {
}
