// Stand-in for the game's client player: a chat message is printed as one line on standard output.
package net.minecraft;

public class class_746 {
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println(message.toChatLine());
    }
}
