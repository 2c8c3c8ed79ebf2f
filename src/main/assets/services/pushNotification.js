// Script that Services_pushNotificationService runs each interval. The app's push logic is not
// part of this build, so it does nothing.
